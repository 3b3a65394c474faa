package com.seltatra.paymentgateway.authenticate.model.bonus_point;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class ViewBonusPointsResponse {


    /**
     * Every value, including points, amounts and dates, is held as a raw String. Callers must
     * parse and validate it themselves, and any field may be null if absent.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("transid")
    public String transid;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("loyaltysummary")
    public String loyaltysummary;

    /**
     * This is a string, not a number. Parse it before doing arithmetic, and expect null or empty
     * when the response carries no points.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("loyaltypoints")
    public String loyaltypoints;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("discountsummary")
    public String discountsummary;

    /**
     * This is a string, so no currency or decimal handling is applied here.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("discountamount")
    public String discountamount;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("vendorcode")
    public String vendorcode;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("responsects")
    public String responsects;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("requestcts")
    public String requestcts;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("merchant")
    public String merchant;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("securetoken")
    public String securetoken;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("agentcode")
    public String agentcode;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("merchantid")
    public String merchantid;

    /**
     * This is kept as text. Compare it as a string, not as an int.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("resultcode")
    public String resultcode;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("resultdescription")
    public String resultdescription;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("clienttype")
    public String clienttype;

    /**
     * expdate and expirydate are separate keys. Both are kept as unparsed strings.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("expdate")
    public String expdate;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("expirydate")
    public String expirydate;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("loyaltydate")
    public String loyaltydate;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("comments")
    public String comments;

    public String getAgentcode() {
        return agentcode;
    }

    public String getClienttype() {
        return clienttype;
    }

    public String getComments() {
        return comments;
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public String getDiscountsummary() {
        return discountsummary;
    }

    public String getExpdate() {
        return expdate;
    }

    public String getExpirydate() {
        return expirydate;
    }

    public String getLoyaltydate() {
        return loyaltydate;
    }

    public String getLoyaltypoints() {
        return loyaltypoints;
    }

    public String getLoyaltysummary() {
        return loyaltysummary;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public String getRequestcts() {
        return requestcts;
    }

    public String getResponsects() {
        return responsects;
    }

    public String getResultcode() {
        return resultcode;
    }

    public String getResultdescription() {
        return resultdescription;
    }

    public String getSecuretoken() {
        return securetoken;
    }

    public String getTransid() {
        return transid;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public void setDiscountsummary(String discountsummary) {
        this.discountsummary = discountsummary;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }

    public void setLoyaltydate(String loyaltydate) {
        this.loyaltydate = loyaltydate;
    }

    public void setLoyaltypoints(String loyaltypoints) {
        this.loyaltypoints = loyaltypoints;
    }

    public void setLoyaltysummary(String loyaltysummary) {
        this.loyaltysummary = loyaltysummary;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public void setRequestcts(String requestcts) {
        this.requestcts = requestcts;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setResultdescription(String resultdescription) {
        this.resultdescription = resultdescription;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }


}
