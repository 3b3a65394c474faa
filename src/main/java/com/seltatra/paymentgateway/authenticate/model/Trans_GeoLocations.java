/*
 * Serializable bean storing latitude, longitude and cell ID as strings, each starting empty.
 * Values are kept exactly as set, with no numeric parsing or range check, so "12.5" stays text.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

public class Trans_GeoLocations implements Serializable {


    private String Latitude = "";


    private String Longitude = "";


    private String CellID = "";

    public String getCellID() {
        return CellID;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setCellID(String cellID) {
        CellID = cellID;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
