package com.belmeto.sdk.models.screen.base;

import com.belmeto.sdk.models.common.Location;

import java.io.Serializable;

/** The client device sending a request: its location, brand, OS and mobile network operator. */
public class ClientInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The location. */
    private Location location;

    /** The device brand. */
    private String deviceBrand;

    /** The device OS. */
    private String deviceOS;

    /** The device mobile network providers. */
    private String deviceMobileNetworkProviders;

    public ClientInfo() {
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getDeviceMobileNetworkProviders() {
        return deviceMobileNetworkProviders;
    }

    public void setDeviceMobileNetworkProviders(String deviceMobileNetworkProviders) {
        this.deviceMobileNetworkProviders = deviceMobileNetworkProviders;
    }
}
