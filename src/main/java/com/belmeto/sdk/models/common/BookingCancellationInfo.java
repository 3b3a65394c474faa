package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.List;

/** The itinerary and travellers of a booking to cancel. */
public class BookingCancellationInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The itinerary. */
    private ItineraryItem itinerary;

    /** The travellers. */
    private List<Traveller> travellers;

    public ItineraryItem getItinerary() {
        return itinerary;
    }

    public void setItinerary(ItineraryItem itinerary) {
        this.itinerary = itinerary;
    }

    public List<Traveller> getTravellers() {
        return travellers;
    }

    public void setTravellers(List<Traveller> travellers) {
        this.travellers = travellers;
    }
}
