package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A travel document type and whether it is a domestic identity. */
public class DocumentType implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The name. */
    private String name;

    /** The domestic identity. */
    private boolean domesticIdentity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDomesticIdentity() {
        return domesticIdentity;
    }

    public void setDomesticIdentity(boolean domesticIdentity) {
        this.domesticIdentity = domesticIdentity;
    }
}
