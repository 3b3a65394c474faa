package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** An identity document of a traveller: its type (for example passport) and number. */
public class TravellerDocument implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The type. */
    private String type;

    /** The id. */
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
