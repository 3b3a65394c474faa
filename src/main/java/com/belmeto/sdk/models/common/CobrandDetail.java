package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A cobrand text, such as terms and conditions, keyed by its short description. */
public class CobrandDetail implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The short description. */
    private String shortDesc;

    /** The value. */
    private String value;

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
