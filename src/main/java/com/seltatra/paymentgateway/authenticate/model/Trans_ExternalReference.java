/*
 * Serializable bean carrying a transaction's start and end station, a direction flag and a vendor
 * ID. The strings start empty.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

public class Trans_ExternalReference implements Serializable {


    private String StartStation = "";

    private String EndStation = "";

    /**
     * A boxed Boolean that defaults to true. setDirection can store null, and unboxing
     * getDirection's result would then throw.
     */
    private Boolean Direction = true;


    private String VendorID = "";


    public Boolean getDirection() {
        return Direction;
    }

    public String getEndStation() {
        return EndStation;
    }

    public String getStartStation() {
        return StartStation;
    }

    public String getVendorID() {
        return VendorID;
    }

    public void setDirection(Boolean direction) {
        Direction = direction;
    }

    public void setEndStation(String endStation) {
        EndStation = endStation;
    }

    public void setStartStation(String startStation) {
        StartStation = startStation;
    }

    public void setVendorID(String vendorID) {
        VendorID = vendorID;
    }
}
