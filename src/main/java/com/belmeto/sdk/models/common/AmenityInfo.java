package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** An amenity or facility identified by name and type. */
public class AmenityInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The name. */
    private String name;

    /** The type. */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
