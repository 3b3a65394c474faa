/*
 * Serializable bean holding two parallel sets of charge data, one labelled departure and one
 * arrival, each with an amount, a description and a request preference string. A shared charge
 * percentage, currency symbol and free-text detail sit alongside them. It has no logic: each
 * getter returns what its setter last stored, with doubles starting at 0.0 and strings at null.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public class BaggageInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /**
     * Amounts are doubles, so arithmetic on them can carry binary rounding error; for example, 0.1
     * + 0.2 gives 0.30000000000000004, and nothing here rounds them.
     */
    private double     departureAmount;
    private String     departureDescription;
    private String     departureRequestPref;

    private double     arrivalAmount;
    private String     arrivalDescription;
    private String     arrivalRequestPref;

    /**
     * Stored as given; nothing in this class applies the percentage to the amounts or ties the
     * currency symbol to them.
     */
    private double chargePercentage;
    private String currencySymbol;
    private String detail;

    public double getArrivalAmount() {
        return arrivalAmount;
    }

    public void setArrivalAmount(double arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
    }

    public String getArrivalDescription() {
        return arrivalDescription;
    }

    public void setArrivalDescription(String arrivalDescription) {
        this.arrivalDescription = arrivalDescription;
    }

    public String getArrivalRequestPref() {
        return arrivalRequestPref;
    }

    public void setArrivalRequestPref(String arrivalRequestPref) {
        this.arrivalRequestPref = arrivalRequestPref;
    }

    public double getChargePercentage() {
        return chargePercentage;
    }

    public void setChargePercentage(double chargePercentage) {
        this.chargePercentage = chargePercentage;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public double getDepartureAmount() {
        return departureAmount;
    }

    public void setDepartureAmount(double departureAmount) {
        this.departureAmount = departureAmount;
    }

    public String getDepartureDescription() {
        return departureDescription;
    }

    public void setDepartureDescription(String departureDescription) {
        this.departureDescription = departureDescription;
    }

    public String getDepartureRequestPref() {
        return departureRequestPref;
    }

    public void setDepartureRequestPref(String departureRequestPref) {
        this.departureRequestPref = departureRequestPref;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
