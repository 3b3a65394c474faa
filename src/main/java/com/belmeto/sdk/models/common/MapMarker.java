package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A point shown on a map, with its title, price, rating and image. */
public class MapMarker implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The id. */
    private String id;

    /** The title. */
    private String title;

    /** The description. */
    private String description;

    /** The amount. */
    private float amount;

    /** The rating. */
    private int rating;

    /** The image url. */
    private String imageUrl;

    /** The latitude. */
    private double latitude;

    /** The longitude. */
    private double longitude;

    /** The type. */
    private String type;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
