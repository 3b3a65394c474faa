package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A sort choice: the column name, its type and the order (-1 ascending, +1 descending). */
public class SortParam implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The name. */
    private String name;

    /** The type. */
    private String type;

    /** The order. */
    private int order;

    public SortParam() {
    }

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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
