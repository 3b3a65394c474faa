package com.belmeto.sdk.models.screen.cart;

import java.io.Serializable;

/** An input a cart asks for, such as a supplier question: id, label, type and max length. */
public class CartInput implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The id. */
    private String id;

    /** The label. */
    private String label;

    /** The type. */
    private String type;

    /** The max length. */
    private int maxLength;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
