package com.belmeto.sdk.models.business.hotel;

import java.io.Serializable;

/** A bed type of a room with its code, name and quantity. */
public class BedTypeConfig implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The code. */
    private String code;

    /** The name. */
    private String name;

    /** The quantity. */
    private int quantity;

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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
