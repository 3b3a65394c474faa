package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Booking minute details of a rule. */
public class BookingMinuteInfo implements Serializable {

    private static final long serialVersionUID = 0L;
}
