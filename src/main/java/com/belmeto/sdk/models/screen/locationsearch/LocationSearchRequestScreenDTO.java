package com.belmeto.sdk.models.screen.locationsearch;

import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for location search request
 *          returns the location search object
 */
public class LocationSearchRequestScreenDTO extends BaseRequestScreenDTO<String> {

//region Properties

    private Location Location;
    /**
     * This is set independently of Location, and nothing ties the two together or requires either
     * to be set.
     */
    private Location fromLocation;

    /**
     * This method is used for getting location
     *
     * @return returns the Location object
     */
    public Location getLocation() {
        return Location;
    }

    /**
     * This method is used for setting location
     *
     * @param location contains the Location object
     */
    public void setLocation(Location location) {
        // Location here names the field, not the type, because a simple name in an expression
        // resolves to the variable first. Renaming the field means changing this line too.
        Location = location;
    }

    /**
     * This method is used for getting from location
     *
     * @return returns the from location object
     */
    public Location getFromLocation() {
        return fromLocation;
    }

    /**
     * This method is used for setting from location
     *
     * @param fromLocation contains the from location object
     */
    public void setFromLocation(Location fromLocation) {
        this.fromLocation = fromLocation;
    }
//endregion
}
