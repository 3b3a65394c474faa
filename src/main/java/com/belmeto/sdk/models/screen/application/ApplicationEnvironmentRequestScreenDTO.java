/*
 * Request envelope whose payload is a key-value pair of strings. Beside the payload it carries
 * details of the calling device and client application: brand, operating system, mobile network
 * providers, platform and version.
 */
package com.belmeto.sdk.models.screen.application;

import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/**
 * These device and client fields sit beside the inherited payload, not inside it, so they are set
 * through their own setters.
 */
public class ApplicationEnvironmentRequestScreenDTO extends BaseRequestScreenDTO<KeyValue<String, String>> {
    private String deviceBrand;
    private String deviceOS;
    /**
     * Held as one string; the code imposes no format for listing several providers.
     */
    private String deviceMobileNetworkProviders;
    private String clientApplicationPlatform;
    /**
     * Held as an int, so the version must be a whole number, and it reads 0 until set.
     */
    private int clientApplicationVersion;

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public void setDeviceBrand(String value) {
        this.deviceBrand = value;
    }

    public String getDeviceOS() {
        return this.deviceOS;
    }

    public void setDeviceOS(String value) {
        this.deviceOS = value;
    }

    public String getDeviceMobileNetworkProviders() {
        return this.deviceMobileNetworkProviders;
    }

    public void setDeviceMobileNetworkProviders(String value) {
        this.deviceMobileNetworkProviders = value;
    }

    public String getClientApplicationPlatform() {
        return this.clientApplicationPlatform;
    }

    public void setClientApplicationPlatform(String value) {
        this.clientApplicationPlatform = value;
    }

    public int getClientApplicationVersion() {
        return this.clientApplicationVersion;
    }

    public void setClientApplicationVersion(int value) {
        this.clientApplicationVersion = value;
    }
}
