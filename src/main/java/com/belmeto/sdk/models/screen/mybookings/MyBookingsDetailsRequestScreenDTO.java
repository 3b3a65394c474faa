/*
 * Request DTO whose base payload is an ItineraryItem, carrying a client Location alongside it.
 */
package com.belmeto.sdk.models.screen.mybookings;

import com.belmeto.sdk.models.common.ItineraryItem;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class MyBookingsDetailsRequestScreenDTO extends BaseRequestScreenDTO<ItineraryItem>{

    /**
     * Null until setClientLocation is called; the setter accepts null and stores the given
     * reference without copying it.
     */
    private Location clientLocation;

    public Location getClientLocation() {
        return clientLocation;
    }

    public void setClientLocation(Location clientLocation) {
        this.clientLocation = clientLocation;
    }
}
