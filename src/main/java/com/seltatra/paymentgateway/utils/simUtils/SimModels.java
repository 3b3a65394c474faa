/*
 * Holds the IMSI-style subscriber id, SIM id and operator name for one SIM. All three start as
 * empty strings, so unset fields fail the emptiness filters in SimUtils.
 */
package com.seltatra.paymentgateway.utils.simUtils;

public class SimModels {
    String Msids = "";
    String SimId = "";
    String operator = "";

    public String getMsids() {
        return Msids;
    }

    public String getOperator() {
        return operator;
    }

    public String getSimId() {
        return SimId;
    }

    public void setMsids(String msids) {
        Msids = msids;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setSimId(String simId) {
        SimId = simId;
    }
}
