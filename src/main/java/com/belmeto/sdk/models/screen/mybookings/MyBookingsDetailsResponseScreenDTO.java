/*
 * Response DTO carrying a BookingInformation over BusinessObject as its base payload, plus a
 * separate FareBreakup field.
 */
package com.belmeto.sdk.models.screen.mybookings;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;

public class MyBookingsDetailsResponseScreenDTO extends BaseResponseScreenDTO<BookingInformation<BusinessObject>>{

    /**
     * Independent of the base payload: it stays null unless setFareBreakup is called, and the
     * setter keeps the given reference as is.
     */
    private FareBreakup fareBreakup;

    public FareBreakup getFareBreakup() {
        return fareBreakup;
    }

    public void setFareBreakup(FareBreakup fareBreakup) {
        this.fareBreakup = fareBreakup;
    }
}
