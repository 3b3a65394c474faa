package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Settings of the booking engine configuration. */
public class DXSettings implements Serializable {

    private static final long serialVersionUID = 0L;
}
