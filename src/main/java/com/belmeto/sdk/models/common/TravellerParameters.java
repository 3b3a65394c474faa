package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Extra parameters attached to a traveller. */
public class TravellerParameters implements Serializable {

    private static final long serialVersionUID = 0L;
}
