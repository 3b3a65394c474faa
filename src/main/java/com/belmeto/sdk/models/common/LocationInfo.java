package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A pair of locations: where a trip starts and where it ends. */
public class LocationInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The from location. */
    private Location fromLocation;

    /** The to location. */
    private Location toLocation;

    public Location getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(Location fromLocation) {
        this.fromLocation = fromLocation;
    }

    public Location getToLocation() {
        return toLocation;
    }

    public void setToLocation(Location toLocation) {
        this.toLocation = toLocation;
    }
}
