package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A bus schedule assigned to a driver. */
public class BusSchedule implements Serializable {

    private static final long serialVersionUID = 0L;
}
