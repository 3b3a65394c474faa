/*
 * Four availability states, each carrying a fixed int code from 0 to 3 in declaration order, which
 * getValue returns.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public enum  AvailabilityStatus implements Serializable {

    Available(0),
    PriceChange(1),
    ScheduleChange(2),
    UnAvailable(3);

    private static final long serialVersionUID = 0L;
    private final int value;

    AvailabilityStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
