/*
 * Serializable bean for the radio environment of a transaction: country and network codes,
 * location area code, signal strength, SSID and MAC, all as strings. The fields are public, and
 * each getter or setter reads or writes the same field directly. A direct write and a setter call
 * have the same effect.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

public class TransactionsCellTower implements Serializable {

    /**
     * Mcc and Mnc start as "00" rather than empty, so a value that was never set still gives a
     * two-digit code. The other four fields start empty.
     */
    public String Mcc = "00";
    public String Mnc = "00";

    public String Lac = "";
    public String SignalStrength = "";
    public String Ssid = "";
    public String Mac = "";

    public String getLac() {
        return Lac;
    }

    public String getMac() {
        return Mac;
    }

    public String getMcc() {
        return Mcc;
    }

    public String getMnc() {
        return Mnc;
    }

    public String getSignalStrength() {
        return SignalStrength;
    }

    public String getSsid() {
        return Ssid;
    }

    public void setLac(String lac) {
        Lac = lac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public void setMcc(String mcc) {
        Mcc = mcc;
    }

    public void setMnc(String mnc) {
        Mnc = mnc;
    }

    public void setSignalStrength(String signalStrength) {
        SignalStrength = signalStrength;
    }

    public void setSsid(String ssid) {
        Ssid = ssid;
    }
}
