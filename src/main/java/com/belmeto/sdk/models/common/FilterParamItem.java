package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A filter parameter entry of FilterParams. */
public class FilterParamItem implements Serializable {

    private static final long serialVersionUID = 0L;
}
