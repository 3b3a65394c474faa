package com.belmeto.sdk.models.helpers;

import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.Vendor;

/** One row of a location or operator picker: data, view type and its location or vendor. */
public class LocationListAdapterItem<T> {

    /** The data. */
    private T data;

    /** The type. */
    private int type;

    /** The location. */
    private Location location;

    /** The vendor. */
    private Vendor vendor;

    public LocationListAdapterItem(T data, int type, Location location) {
        this.data = data;
        this.type = type;
        this.location = location;
    }

    public LocationListAdapterItem(T data, int type, Vendor vendor) {
        this.data = data;
        this.type = type;
        this.vendor = vendor;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public Vendor getVendor() {
        return vendor;
    }
}
