package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.List;

/** A filter by name with its default value, value range, values and min/max list. */
public class FilterParam implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The name. */
    private String name;

    /** The default value. */
    private String defaultValue;

    /** The min value. */
    private String minValue;

    /** The max value. */
    private String maxValue;

    /** The values. */
    private List<String> values;

    /** The min max list. */
    private List<MinMaxParameter> minMaxList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<MinMaxParameter> getMinMaxList() {
        return minMaxList;
    }

    public void setMinMaxList(List<MinMaxParameter> minMaxList) {
        this.minMaxList = minMaxList;
    }
}
