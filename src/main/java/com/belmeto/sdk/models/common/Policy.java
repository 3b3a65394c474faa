package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A policy (cancellation, claim back, ...) of a business object. */
public class Policy implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The type. */
    private String type;

    /** The description. */
    private String description;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
