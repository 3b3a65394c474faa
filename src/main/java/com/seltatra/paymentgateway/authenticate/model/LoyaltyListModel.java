/*
 * Serializable row of four strings for a loyalty listing, filled either field by field or all at
 * once.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

public class LoyaltyListModel implements Serializable {

    String merchantName;
    String merchantId;
    /**
     * points and exDate stay raw strings; nothing here parses them as numbers or dates.
     */
    String points;
    String exDate;

    /**
     * The no-arg constructor leaves all four fields null.
     */
    public LoyaltyListModel() {
    }

    /**
     * Routes each argument through its setter, so the object matches what four separate setter
     * calls would produce.
     */
    public LoyaltyListModel(String merchantName, String merchantId, String points, String exDate) {
        this.setMerchantName(merchantName);
        this.setMerchantId(merchantId);
        this.setPoints(points);
        this.setExDate(exDate);
    }

    public String getExDate() {
        return this.exDate;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getPoints() {
        return this.points;
    }

    public void setExDate(String vexDate) {
        this.exDate = vexDate;
    }

    public void setMerchantId(String vmerchantId) {
        this.merchantId = vmerchantId;
    }

    public void setMerchantName(String vmerchantName) {
        this.merchantName = vmerchantName;
    }

    public void setPoints(String vpoints) {
        this.points = vpoints;
    }


}
