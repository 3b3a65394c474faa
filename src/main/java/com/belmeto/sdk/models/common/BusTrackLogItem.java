package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A tracked bus position. */
public class BusTrackLogItem implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The latitude. */
    private String latitude;

    /** The longitude. */
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
