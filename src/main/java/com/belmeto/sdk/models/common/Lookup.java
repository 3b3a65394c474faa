package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** One entry of a lookup list. */
public class Lookup implements Serializable {

    private static final long serialVersionUID = 0L;
}
