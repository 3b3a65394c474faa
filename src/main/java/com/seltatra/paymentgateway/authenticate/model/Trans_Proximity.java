/*
 * Serializable bean recording nearby Wi-Fi and Bluetooth users as string lists, a selection-mode
 * flag that defaults to false, and one Bluetooth and one Wi-Fi device string.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Trans_Proximity implements Serializable {

    /**
     * Both lists start as empty ArrayLists. The getters return this same list object, so adding to
     * a returned list changes this instance.
     */
    private List<String> WifiUsers = new ArrayList<String>();


    private List<String> BlueToothUsers = new ArrayList<String>();


    private Boolean SelectionMode = false;
    /**
     * Unlike the other fields, the two device strings start as null until a setter runs.
     */
    private String mBltDevice;
    private String mWifiDevice;

    public List<String> getBlueToothUsers() {
        return BlueToothUsers;
    }

    public Boolean getSelectionMode() {
        return SelectionMode;
    }

    public List<String> getWifiUsers() {
        return WifiUsers;
    }

    public String getmBltDevice() {
        return mBltDevice;
    }

    public String getmWifiDevice() {
        return mWifiDevice;
    }

    /**
     * Both list setters replace the reference rather than copying. Later changes to the caller's
     * list show up here.
     */
    public void setBlueToothUsers(List<String> blueToothUsers) {
        BlueToothUsers = blueToothUsers;
    }

    public void setSelectionMode(Boolean selectionMode) {
        SelectionMode = selectionMode;
    }

    public void setWifiUsers(List<String> wifiUsers) {
        WifiUsers = wifiUsers;
    }

    public void setmBltDevice(String mBltDevice) {
        this.mBltDevice = mBltDevice;
    }

    public void setmWifiDevice(String mWifiDevice) {
        this.mWifiDevice = mWifiDevice;
    }
}
