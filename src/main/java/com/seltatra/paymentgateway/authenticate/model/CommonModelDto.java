/*
 * Gson-mapped reply with the capitalized keys Code, Data and Msg, all kept as strings that start
 * empty rather than null.
 */
package com.seltatra.paymentgateway.authenticate.model;

import com.google.gson.annotations.SerializedName;

public class CommonModelDto {
    @SerializedName("Code")
    String Code="";
    @SerializedName("Data")
    String Data="";
    @SerializedName("Msg")
    String Msg="";

    /**
     * Getters return the stored value as it is, which is "" until something assigns it.
     */
    public String getCode() {
        return Code;
    }

    public String getData() {
        return Data;
    }

    public String getMsg() {
        return Msg;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
