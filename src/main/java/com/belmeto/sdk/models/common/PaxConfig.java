package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Limits on the count and age of one passenger type. */
public class PaxConfig implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The min. */
    private int min;

    /** The max. */
    private int max;

    /** The min age. */
    private int minAge;

    /** The max age. */
    private int maxAge;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }
}
