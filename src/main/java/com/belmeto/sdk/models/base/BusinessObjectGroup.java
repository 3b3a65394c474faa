/*
 * A Group that also carries the details of a priced offer: an identifier, vendor, amount and
 * display text, grouped rate and passenger lists, dates, special-deal fields, business, token and
 * name, plus extra key/value pairs. The added members are plain fields with getters and setters
 * and no checks, so nulls and any numbers pass through unchanged. It is Serializable, and one
 * accessor pair carries a Jackson annotation.
 */
package com.belmeto.sdk.models.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.belmeto.sdk.models.common.DateInfo;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.Vendor;

import java.io.Serializable;
import java.util.List;

public class BusinessObjectGroup<T> extends Group<T> implements Serializable{

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances unreadable.
     */
    private  static final long serialVersionUID = 0L;

    private String id;

    private Vendor vendor;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }


    /**
     * Held as a double, separately from displayAmount; setting one does not update the other.
     */
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    private String displayAmount;

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    /**
     * Each entry is a Group whose item is a whole list of rates, so the lists can be found or set
     * by code or type with the BaseBOExtensions helpers, using T as List of RateInfo.
     */
    private List<Group<List<RateInfo>>> rateInfo;

    public List<Group<List<RateInfo>>> getRateInfo() {
        return rateInfo;
    }

    public void setRateInfo(List<Group<List<RateInfo>>> rateInfo) {
        this.rateInfo = rateInfo;
    }

    private List<Group<List<PaxInfo>>> paxInfo;

    public List<Group<List<PaxInfo>>> getPaxInfo() {
        return paxInfo;
    }

    public void setPaxInfo(List<Group<List<PaxInfo>>> paxInfo) {
        this.paxInfo = paxInfo;
    }

    private DateInfo dateInfo;

    public DateInfo getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(DateInfo dateInfo) {
        this.dateInfo = dateInfo;
    }

    private boolean hasSpecialDeal;

    /**
     * The annotation on both the getter and the setter gives reading and writing the same JSON
     * key.
     */
    @JsonProperty("hasSpecialDeal")
    public boolean isHasSpecialDeal() {
        return hasSpecialDeal;
    }

    @JsonProperty("hasSpecialDeal")
    public void setHasSpecialDeal(boolean hasSpecialDeal) {
        this.hasSpecialDeal = hasSpecialDeal;
    }

    private String specialDealID;

    public String getSpecialDealID() {
        return specialDealID;
    }

    public void setSpecialDealID(String specialDealID) {
        this.specialDealID = specialDealID;
    }

    private String specialDealDescription;

    public String getSpecialDealDescription() {
        return specialDealDescription;
    }

    public void setSpecialDealDescription(String specialDealDescription) {
        this.specialDealDescription = specialDealDescription;
    }

    private String business;

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Holds extra string pairs; unlike the list used by SetTPItem and GetTPItem, it is not created
     * here and stays null until it is set.
     */
    private List<KeyValue<String, String>> tPExtension;

    public List<KeyValue<String, String>> gettPExtension() {
        return tPExtension;
    }

    public void settPExtension(List<KeyValue<String, String>> tPExtension) {
        this.tPExtension = tPExtension;
    }

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
