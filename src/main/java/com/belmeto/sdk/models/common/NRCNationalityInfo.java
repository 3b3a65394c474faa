package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** One nationality of the national registration card lists. */
public class NRCNationalityInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The nationality name. */
    private String nationalityName;

    public String getNationalityName() {
        return nationalityName;
    }

    public void setNationalityName(String nationalityName) {
        this.nationalityName = nationalityName;
    }
}
