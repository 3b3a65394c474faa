package com.belmeto.sdk.models.base;

import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.ContactInformation;
import com.belmeto.sdk.models.common.DateInfo;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.PaymentGatewayInfo;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.PromotionInfo;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.RuleInfo;
import com.belmeto.sdk.models.common.StopInfo;
import com.belmeto.sdk.models.common.Vendor;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Fields shared by business objects and their items: identity, pricing, dates, places, images, vendors, layout and stops. */
public class BaseBusinessObject implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The id. */
    private String id;

    /** The business. */
    private String business;

    /** The object identifier. */
    private String objectIdentifier;

    /** The name. */
    private String name;

    /** The code. */
    private String code;

    /** The type. */
    private String type;

    /** The status. */
    private String status;

    /** The description. */
    private String description;

    /** The token. */
    private String token;

    /** The amount. */
    private float amount;

    /** The strike through amount. */
    private float strikeThroughAmount;

    /** The display amount. */
    private String displayAmount;

    /** The display strike through amount. */
    private String displayStrikeThroughAmount;

    /** The availability count. */
    private int availabilityCount;

    /** The journey duration. */
    private long journeyDuration;

    /** The stops. */
    private int stops;

    /** The has special deal. */
    private boolean hasSpecialDeal;

    /** The special deal id. */
    private String specialDealID;

    /** The special deal description. */
    private String specialDealDescription;

    /** The date info. */
    private DateInfo dateInfo;

    /** The location info. */
    private LocationInfo locationInfo;

    /** The contact information. */
    private ContactInformation contactInformation;

    /** The config. */
    private List<KeyValue<String, String>> config;

    /** The flags. */
    private HashMap<String, Boolean> flags = new HashMap<String, Boolean>();

    /** The images. */
    private List<DxImage> images = new ArrayList<DxImage>();

    /** The amenities. */
    private List<AmenityInfo> amenities = new ArrayList<AmenityInfo>();

    /** The pax info. */
    private List<PaxInfo> paxInfo = new ArrayList<PaxInfo>();

    /** The rate info. */
    private List<RateInfo> rateInfo;

    /** The display rate info. */
    private List<RateInfo> displayRateInfo;

    /** The payment gateway info. */
    private List<PaymentGatewayInfo> paymentGatewayInfo;

    /** The policies. */
    private List<Policy> policies;

    /** The promotion info. */
    private List<PromotionInfo> promotionInfo;

    /** The rule detail info. */
    private RuleInfo ruleDetailInfo;

    /** The vendors. */
    private List<Group<Vendor>> vendors = new ArrayList<Group<Vendor>>();

    /** The seat layout. */
    private List<Group<KeyValue<Integer, Integer>>> seatLayout = new ArrayList<Group<KeyValue<Integer, Integer>>>();

    /** The stop info. */
    private List<Group<List<StopInfo>>> stopInfo = new ArrayList<Group<List<StopInfo>>>();

    /** The tp extension. */
    private List<KeyValue<String, String>> tpExtension = new ArrayList<KeyValue<String, String>>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getObjectIdentifier() {
        return objectIdentifier;
    }

    public void setObjectIdentifier(String objectIdentifier) {
        this.objectIdentifier = objectIdentifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getStrikeThroughAmount() {
        return strikeThroughAmount;
    }

    public void setStrikeThroughAmount(float strikeThroughAmount) {
        this.strikeThroughAmount = strikeThroughAmount;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public String getDisplayStrikeThroughAmount() {
        return displayStrikeThroughAmount;
    }

    public void setDisplayStrikeThroughAmount(String displayStrikeThroughAmount) {
        this.displayStrikeThroughAmount = displayStrikeThroughAmount;
    }

    public int getAvailabilityCount() {
        return availabilityCount;
    }

    public void setAvailabilityCount(int availabilityCount) {
        this.availabilityCount = availabilityCount;
    }

    public long getJourneyDuration() {
        return journeyDuration;
    }

    public void setJourneyDuration(long journeyDuration) {
        this.journeyDuration = journeyDuration;
    }

    public int getStops() {
        return stops;
    }

    public void setStops(int stops) {
        this.stops = stops;
    }

    @JsonProperty("hasSpecialDeal")
    public boolean isHasSpecialDeal() {
        return hasSpecialDeal;
    }

    @JsonProperty("hasSpecialDeal")
    public void setHasSpecialDeal(boolean hasSpecialDeal) {
        this.hasSpecialDeal = hasSpecialDeal;
    }

    public String getSpecialDealID() {
        return specialDealID;
    }

    public void setSpecialDealID(String specialDealID) {
        this.specialDealID = specialDealID;
    }

    public String getSpecialDealDescription() {
        return specialDealDescription;
    }

    public void setSpecialDealDescription(String specialDealDescription) {
        this.specialDealDescription = specialDealDescription;
    }

    public DateInfo getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(DateInfo dateInfo) {
        this.dateInfo = dateInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(ContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    public List<KeyValue<String, String>> getConfig() {
        return config;
    }

    public void setConfig(List<KeyValue<String, String>> config) {
        this.config = config;
    }

    public HashMap<String, Boolean> getFlags() {
        return flags;
    }

    public void setFlags(HashMap<String, Boolean> flags) {
        this.flags = flags;
    }

    public List<DxImage> getImages() {
        return images;
    }

    public void setImages(List<DxImage> images) {
        this.images = images;
    }

    public List<AmenityInfo> getAmenities() {
        return amenities;
    }

    public void setAmenities(List<AmenityInfo> amenities) {
        this.amenities = amenities;
    }

    public List<PaxInfo> getPaxInfo() {
        return paxInfo;
    }

    public void setPaxInfo(List<PaxInfo> paxInfo) {
        this.paxInfo = paxInfo;
    }

    public List<RateInfo> getRateInfo() {
        return rateInfo;
    }

    public void setRateInfo(List<RateInfo> rateInfo) {
        this.rateInfo = rateInfo;
    }

    public List<RateInfo> getDisplayRateInfo() {
        return displayRateInfo;
    }

    public void setDisplayRateInfo(List<RateInfo> displayRateInfo) {
        this.displayRateInfo = displayRateInfo;
    }

    public List<PaymentGatewayInfo> getPaymentGatewayInfo() {
        return paymentGatewayInfo;
    }

    public void setPaymentGatewayInfo(List<PaymentGatewayInfo> paymentGatewayInfo) {
        this.paymentGatewayInfo = paymentGatewayInfo;
    }

    public List<Policy> getPolicies() {
        return policies;
    }

    public void setPolicies(List<Policy> policies) {
        this.policies = policies;
    }

    public List<PromotionInfo> getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(List<PromotionInfo> promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public RuleInfo getRuleDetailInfo() {
        return ruleDetailInfo;
    }

    public void setRuleDetailInfo(RuleInfo ruleDetailInfo) {
        this.ruleDetailInfo = ruleDetailInfo;
    }

    public List<Group<Vendor>> getVendors() {
        return vendors;
    }

    public void setVendors(List<Group<Vendor>> vendors) {
        this.vendors = vendors;
    }

    public List<Group<KeyValue<Integer, Integer>>> getSeatLayout() {
        return seatLayout;
    }

    public void setSeatLayout(List<Group<KeyValue<Integer, Integer>>> seatLayout) {
        this.seatLayout = seatLayout;
    }

    public List<Group<List<StopInfo>>> getStopInfo() {
        return stopInfo;
    }

    public void setStopInfo(List<Group<List<StopInfo>>> stopInfo) {
        this.stopInfo = stopInfo;
    }

    public List<KeyValue<String, String>> getTpExtension() {
        return tpExtension;
    }

    public void setTpExtension(List<KeyValue<String, String>> tpExtension) {
        this.tpExtension = tpExtension;
    }
}
