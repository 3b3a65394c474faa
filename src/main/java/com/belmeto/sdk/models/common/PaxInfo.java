package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A passenger type with its count, age and limit. */
public class PaxInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The type. */
    private int type;

    /** The quantity. */
    private int quantity;

    /** The age. */
    private int age;

    /** The max. */
    private int max;

    /** The description. */
    private String description;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTypeString() {
        switch (type) {
            case 0:
                return "ADT";
            case 1:
                return "CHD";
            case 2:
                return "INF";
            default:
                return String.valueOf(type);
        }
    }
}
