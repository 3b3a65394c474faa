/*
 * Plain container of seventeen string, three int and two boolean fields describing a device,
 * filled through setters and read back through getters. It has no logic and gathers nothing
 * itself, so whatever code fills it decides every value. LoginAPI holds one of these in its
 * DeviceInfo field.
 */
package com.seltatra.paymentgateway.authenticate.model;

public class DeviceInformationModel {
    /**
     * Every string starts as "", so an unfilled field reads as an empty string and not null,
     * unless a setter is passed null.
     */
    private String DeviceSoftwareVersion = "", NetworkCountryIso = "", NetworkOperator = "",
            NetworkOperatorName = "", NetworkType = "", PhoneType = "", SIMCountryIso = "",
            SIMOperator = "", SIMOperatorName = "", VoiceMailNo = "", BSSID = "", MACAddress = "",
            IPAddress = "", SSID = "", BluetoothAddress = "", BluetoothName = "", ConnectedNetworkType = "";
    /**
     * Ints default to 0, so a reading of 0 cannot be told apart from a value that was never set;
     * for example, getLinkSpeed() returns 0 both before any setLinkSpeed call and after
     * setLinkSpeed(0).
     */
    private int LinkSpeed, NetworkID, NetworkSignal;
    /**
     * Booleans default to false. The roaming field keeps the is prefix, so its getter is
     * isNetworkRoaming() and its setter is setIsNetworkRoaming(), while HiddenSSID pairs with
     * isHiddenSSID() and setHiddenSSID().
     */
    private boolean isNetworkRoaming, HiddenSSID;

    /**
     * Getters return the fields directly, with no formatting.
     */
    public String getBSSID() {
        return BSSID;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getBluetoothName() {
        return BluetoothName;
    }

    public String getConnectedNetworkType() {
        return ConnectedNetworkType;
    }

    public String getDeviceSoftwareVersion() {
        return DeviceSoftwareVersion;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public int getLinkSpeed() {
        return LinkSpeed;
    }

    public String getMACAddress() {
        return MACAddress;
    }

    public String getNetworkCountryIso() {
        return NetworkCountryIso;
    }

    public int getNetworkID() {
        return NetworkID;
    }

    public String getNetworkOperator() {
        return NetworkOperator;
    }

    public String getNetworkOperatorName() {
        return NetworkOperatorName;
    }

    public int getNetworkSignal() {
        return NetworkSignal;
    }

    public String getNetworkType() {
        return NetworkType;
    }

    public String getPhoneType() {
        return PhoneType;
    }

    public String getSIMCountryIso() {
        return SIMCountryIso;
    }

    public String getSIMOperator() {
        return SIMOperator;
    }

    public String getSIMOperatorName() {
        return SIMOperatorName;
    }

    public String getSSID() {
        return SSID;
    }

    public String getVoiceMailNo() {
        return VoiceMailNo;
    }

    public boolean isHiddenSSID() {
        return HiddenSSID;
    }

    public boolean isNetworkRoaming() {
        return isNetworkRoaming;
    }

    /**
     * Setters store the argument unchanged and do no validation, so a malformed address or a null
     * passes straight through to the matching getter.
     */
    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setBluetoothName(String bluetoothName) {
        BluetoothName = bluetoothName;
    }

    public void setConnectedNetworkType(String connectedNetworkType) {
        ConnectedNetworkType = connectedNetworkType;
    }

    public void setDeviceSoftwareVersion(String deviceSoftwareVersion) {
        DeviceSoftwareVersion = deviceSoftwareVersion;
    }

    public void setHiddenSSID(boolean hiddenSSID) {
        HiddenSSID = hiddenSSID;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    /**
     * Writes the isNetworkRoaming field that isNetworkRoaming() reads back; the getter and setter
     * names do not share one property name.
     */
    public void setIsNetworkRoaming(boolean networkRoaming) {
        isNetworkRoaming = networkRoaming;
    }

    public void setLinkSpeed(int linkSpeed) {
        LinkSpeed = linkSpeed;
    }

    public void setMACAddress(String MACAddress) {
        this.MACAddress = MACAddress;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        NetworkCountryIso = networkCountryIso;
    }

    public void setNetworkID(int networkID) {
        NetworkID = networkID;
    }

    public void setNetworkOperator(String networkOperator) {
        NetworkOperator = networkOperator;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        NetworkOperatorName = networkOperatorName;
    }

    /**
     * NetworkSignal, LinkSpeed and NetworkID take any int with no range check, negative values
     * included.
     */
    public void setNetworkSignal(int networkSignal) {
        NetworkSignal = networkSignal;
    }

    public void setNetworkType(String networkType) {
        NetworkType = networkType;
    }

    public void setPhoneType(String phoneType) {
        PhoneType = phoneType;
    }

    public void setSIMCountryIso(String SIMCountryIso) {
        this.SIMCountryIso = SIMCountryIso;
    }

    public void setSIMOperator(String SIMOperator) {
        this.SIMOperator = SIMOperator;
    }

    public void setSIMOperatorName(String SIMOperatorName) {
        this.SIMOperatorName = SIMOperatorName;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    /**
     * Like the other setters it overwrites the empty default, so calling it with null makes
     * getVoiceMailNo() return null.
     */
    public void setVoiceMailNo(String voiceMailNo) {
        VoiceMailNo = voiceMailNo;
    }
}
