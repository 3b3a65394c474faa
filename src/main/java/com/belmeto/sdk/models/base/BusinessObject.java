package com.belmeto.sdk.models.base;

import com.belmeto.sdk.models.common.DocumentType;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** A bookable business object (hotel, bus, flight option, activity, transfer) with its grouped items. */
public class BusinessObject extends BaseBusinessObject implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The items. */
    private List<BusinessObjectGroup<List<BusinessObjectItem>>> items;

    /** The category. */
    private String category;

    /** The url. */
    private String url;

    /** The trip type. */
    private String tripType;

    /** The fare type. */
    private String fareType;

    /** The display original amount. */
    private String displayOriginalAmount;

    /** The rating. */
    private double rating;

    /** The rating type. */
    private String ratingType;

    /** The raters count. */
    private int ratersCount;

    /** The cancellation period. */
    private int cancellationPeriod;

    /** The expiry period. */
    private int expiryPeriod;

    /** The total duration. */
    private int totalDuration;

    /** The ticket time limit. */
    private Date ticketTimeLimit;

    /** The stop details. */
    private List<Integer> stopDetails;

    /** The documents. */
    private List<DocumentType> documents;

    /** The book and pay later. */
    private boolean bookAndPayLater;

    /** The check avail enabled. */
    private boolean checkAvailEnabled;

    public List<BusinessObjectGroup<List<BusinessObjectItem>>> getItems() {
        return items;
    }

    public void setItems(List<BusinessObjectGroup<List<BusinessObjectItem>>> items) {
        this.items = items;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public String getDisplayOriginalAmount() {
        return displayOriginalAmount;
    }

    public void setDisplayOriginalAmount(String displayOriginalAmount) {
        this.displayOriginalAmount = displayOriginalAmount;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getRatingType() {
        return ratingType;
    }

    public void setRatingType(String ratingType) {
        this.ratingType = ratingType;
    }

    public int getRatersCount() {
        return ratersCount;
    }

    public void setRatersCount(int ratersCount) {
        this.ratersCount = ratersCount;
    }

    public int getCancellationPeriod() {
        return cancellationPeriod;
    }

    public void setCancellationPeriod(int cancellationPeriod) {
        this.cancellationPeriod = cancellationPeriod;
    }

    public int getExpiryPeriod() {
        return expiryPeriod;
    }

    public void setExpiryPeriod(int expiryPeriod) {
        this.expiryPeriod = expiryPeriod;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public Date getTicketTimeLimit() {
        return ticketTimeLimit;
    }

    public void setTicketTimeLimit(Date ticketTimeLimit) {
        this.ticketTimeLimit = ticketTimeLimit;
    }

    public List<Integer> getStopDetails() {
        return stopDetails;
    }

    public void setStopDetails(List<Integer> stopDetails) {
        this.stopDetails = stopDetails;
    }

    public List<DocumentType> getDocuments() {
        return documents;
    }

    public void setDocuments(List<DocumentType> documents) {
        this.documents = documents;
    }

    public boolean isBookAndPayLater() {
        return bookAndPayLater;
    }

    public void setBookAndPayLater(boolean bookAndPayLater) {
        this.bookAndPayLater = bookAndPayLater;
    }

    public boolean isCheckAvailEnabled() {
        return checkAvailEnabled;
    }

    public void setCheckAvailEnabled(boolean checkAvailEnabled) {
        this.checkAvailEnabled = checkAvailEnabled;
    }
}
