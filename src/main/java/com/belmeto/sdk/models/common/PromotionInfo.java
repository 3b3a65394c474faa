package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A promotion applied to a business object or traveller. */
public class PromotionInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The description. */
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
