package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A key paired with a value. */
public class KeyValue<K, V> implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The key. */
    private K key;

    /** The value. */
    private V value;

    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }
}
