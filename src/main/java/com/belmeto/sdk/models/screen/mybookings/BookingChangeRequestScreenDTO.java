package com.belmeto.sdk.models.screen.mybookings;

import com.belmeto.sdk.models.common.ChangeRequestInfo;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/** Request envelope for a booking change, plus the user's current location. */
public class BookingChangeRequestScreenDTO extends BaseRequestScreenDTO<ChangeRequestInfo> {

    /** The current location. */
    private Location currentLocation;

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }
}
