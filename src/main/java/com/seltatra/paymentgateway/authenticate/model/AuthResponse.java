/*
 * Holds the fields of an authentication reply. Each field's @SerializedName gives its Gson key,
 * which matches the field name exactly and is all lowercase. Every field is a String with no
 * initializer, so a key missing from the payload leaves its getter returning null. Numeric-looking
 * values such as resultcode also stay text and must be compared as strings. The class has no
 * logic: getters and setters read and write the fields directly.
 */
package com.seltatra.paymentgateway.authenticate.model;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class AuthResponse {
    /**
     * Fields are package-private, so classes in this package can read and write them without going
     * through the accessors.
     */
    @SerializedName("agentcode")
    String agentcode;
    @SerializedName("clienttype")
    String clienttype;
    @SerializedName("comments")
    String comments;
    @SerializedName("otp")
    String otp;
    @SerializedName("requestcts")
    String requestcts;
    @SerializedName("responsects")
    String responsects;
    @SerializedName("responsetype")
    String responsetype;
    /**
     * resultcode and resultdescription are kept as raw strings, and nothing here checks or
     * converts them.
     */
    @SerializedName("resultcode")
    String resultcode;
    @SerializedName("resultdescription")
    String resultdescription;
    @SerializedName("source")
    String source;
    @SerializedName("transid")
    String transid;
    @SerializedName("udv1")
    String udv1;
    @SerializedName("vendorcode")
    String vendorcode;

    /**
     * Getters apply no defaulting or trimming, so callers must handle null for any absent key.
     */
    public String getAgentcode() {
        return agentcode;
    }

    public String getClienttype() {
        return clienttype;
    }

    public String getComments() {
        return comments;
    }

    public String getOtp() {
        return otp;
    }

    public String getRequestcts() {
        return requestcts;
    }

    public String getResponsects() {
        return responsects;
    }

    public String getResponsetype() {
        return responsetype;
    }

    public String getResultcode() {
        return resultcode;
    }

    public String getResultdescription() {
        return resultdescription;
    }

    public String getSource() {
        return source;
    }

    public String getTransid() {
        return transid;
    }

    public String getUdv1() {
        return udv1;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    /**
     * Setters accept any value, null included, and overwrite whatever was parsed.
     */
    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setRequestcts(String requestcts) {
        this.requestcts = requestcts;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    public void setResponsetype(String responsetype) {
        this.responsetype = responsetype;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setResultdescription(String resultdescription) {
        this.resultdescription = resultdescription;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public void setUdv1(String udv1) {
        this.udv1 = udv1;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }
}
