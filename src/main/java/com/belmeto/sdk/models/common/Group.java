package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.List;

/** A typed item with the code, type, sequence, config and properties that group it. */
public class Group<T> implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The code. */
    private String code;

    /** The type. */
    private String type;

    /** The sequence. */
    private int sequence;

    /** The config. */
    private List<KeyValue<String, String>> config;

    /** The properties. */
    private List<KeyValue<String, String>> properties;

    /** The item. */
    private T item;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<KeyValue<String, String>> getConfig() {
        return config;
    }

    public void setConfig(List<KeyValue<String, String>> config) {
        this.config = config;
    }

    public List<KeyValue<String, String>> getProperties() {
        return properties;
    }

    public void setProperties(List<KeyValue<String, String>> properties) {
        this.properties = properties;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
