package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A user's feedback rating and comment with the device details. */
public class FeedbackInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The rating. */
    private int rating;

    /** The rating type. */
    private String ratingType;

    /** The rating description. */
    private String ratingDesc;

    /** The device details. */
    private DeviceInfo deviceDetails;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getRatingType() {
        return ratingType;
    }

    public void setRatingType(String ratingType) {
        this.ratingType = ratingType;
    }

    public String getRatingDesc() {
        return ratingDesc;
    }

    public void setRatingDesc(String ratingDesc) {
        this.ratingDesc = ratingDesc;
    }

    public DeviceInfo getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(DeviceInfo deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
