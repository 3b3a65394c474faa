package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Map;

/** A place (city, airport, stop, address) with its coordinates and image. */
public class Location implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The id. */
    private String id;

    /** The name. */
    private String name;

    /** The type. */
    private String type;

    /** The address. */
    private String address;

    /** The city. */
    private String city;

    /** The country. */
    private String country;

    /** The state. */
    private String state;

    /** The country id. */
    private String countryID;

    /** The zip code. */
    private String zipCode;

    /** The latitude. */
    private double latitude;

    /** The longitude. */
    private double longitude;

    /** The image. */
    private DxImage image;

    /** The flags. */
    private Map<String, Boolean> flags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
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

    public DxImage getImage() {
        return image;
    }

    public void setImage(DxImage image) {
        this.image = image;
    }

    public Map<String, Boolean> getFlags() {
        return flags;
    }

    public void setFlags(Map<String, Boolean> flags) {
        this.flags = flags;
    }
}
