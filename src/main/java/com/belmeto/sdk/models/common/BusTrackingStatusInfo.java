package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Status update for bus tracking. */
public class BusTrackingStatusInfo implements Serializable {

    private static final long serialVersionUID = 0L;
}
