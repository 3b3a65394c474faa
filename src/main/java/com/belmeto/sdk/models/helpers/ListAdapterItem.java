package com.belmeto.sdk.models.helpers;

/** One row of a sectioned list: its data and the view type that shows it. */
public class ListAdapterItem<T> {

    /** The data. */
    private T data;

    /** The type. */
    private int type;

    public ListAdapterItem(T data, int type) {
        this.data = data;
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
