/*
 * Serializable bean holding one SMS message's id, address, text, read state, time and folder name,
 * all as strings. Each field starts as an empty string rather than null. Every setter stores its
 * argument as given, with no check, so null or any text can still be stored later.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

public class Sms implements Serializable {

    private String _id = "";
    private String _address = "";
    private String _msg = "";
    private String _readState = "";
    private String _time = "";
    private String _folderName = "";

    public String getAddress() {
        return _address;
    }

    public String getFolderName() {
        return _folderName;
    }

    public String getId() {
        return _id;
    }

    public String getMsg() {
        return _msg;
    }

    public String getReadState() {
        return _readState;
    }

    public String getTime() {
        return _time;
    }

    public void setAddress(String address) {
        this._address = address;
    }

    public void setFolderName(String folderName) {
        this._folderName = folderName;
    }

    public void setId(String id) {
        this._id = id;
    }

    public void setMsg(String msg) {
        this._msg = msg;
    }

    public void setReadState(String readState) {
        this._readState = readState;
    }

    public void setTime(String time) {
        this._time = time;
    }
}
