package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.List;

/** Details of the device running the app and its push registrations. */
public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The device id. */
    private String deviceId;

    /** The device name. */
    private String deviceName;

    /** The device model. */
    private String deviceModel;

    /** The device type. */
    private String deviceType;

    /** The os name. */
    private String osName;

    /** The os version. */
    private String osVersion;

    /** The app version. */
    private String appVersion;

    /** The push id info list. */
    private List<PushIdInfo> pushIdInfoList;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public List<PushIdInfo> getPushIdInfoList() {
        return pushIdInfoList;
    }

    public void setPushIdInfoList(List<PushIdInfo> pushIdInfoList) {
        this.pushIdInfoList = pushIdInfoList;
    }
}
