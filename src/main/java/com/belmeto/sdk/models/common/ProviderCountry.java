package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A country, by code and name. */
public class ProviderCountry implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The code. */
    private String code;

    /** The name. */
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
