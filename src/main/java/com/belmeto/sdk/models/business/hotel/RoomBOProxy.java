package com.belmeto.sdk.models.business.hotel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.PaymentGatewayInfo;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class is a proxy class for the hotel and the room business object
 *
 */
public class RoomBOProxy extends BaseBOProxy<BusinessObjectItem> {

    /**
     * These private fields are never read; every accessor goes through getValue().
     */
    private String roomID;
    private String name;
    private List<BedTypeConfig> bedTypeConfig;
    private String description;
    private String status;
    private int quantity;
    private String roomTypeCode;
    private String roomTypeDescription;
    private List<AmenityInfo> boardTypes;
    private List<AmenityInfo> amenities;
    private List<AmenityInfo> features;
    private List<DxImage> images;
    private List<PaymentGatewayInfo> paymentGatewayChargeDetails;
    private List<RateInfo> rates;
    private List<RateInfo> displayRates;
    private List<RateInfo> breakDownRates;
    private List<Policy> policies;
    private List<PaxInfo> maxGuestApplicable;
    private int adultsQuantity;
    private int childrenQuantity;
    private int infantQuantity;
    private String characteristic;
    private List<KeyValue<String, String>> config;
    private float totalAmount;
    private boolean isRefundable;

    /**
     * Sets businessName and objectIdentifier, although the overridden getters below return the
     * literals "hotel" and "room" and never read these fields.
     */
    public RoomBOProxy() {

        // super() must run first, and the final businessName field must be assigned once in each
        // constructor for this class to compile.
        super();

        this.businessName = "hotel";
        this.objectIdentifier = "room";
    }

    /**
     * Wraps an existing item, so later getters and setters read and write that item in place; any
     * exception thrown by the base constructor propagates unchanged.
     */
    public RoomBOProxy(BusinessObjectItem _proxiedObject) throws Exception {
        super(_proxiedObject);
        this.businessName = "hotel";
        this.objectIdentifier = "room";
    }

    /**
    *
    * Return the status of the room search for the hotel specified
    *
    * @return the status string
    */
    public String getStatus() {
        return this.getValue().getStatus();
    }
    /**
     *
     * Set the status of the room search for the hotel specified
     *
     * @param status The status string
     */
    public void setStatus(String status) {
        this.getValue().setStatus(status);
    }

    /**
     *
     * Status of request based upon the availability
     *
     * @return The quantity available
     */
    public int getQuantity() {
        // The quantity maps to the item's availability count, not to a separate quantity field.
        return this.getValue().getAvailabilityCount();
    }

    /**
     *
     * Status of request based upon the availability
     *
     * @param quantity The quantity available
     */
    public void setQuantity(int quantity) {
        this.getValue().setAvailabilityCount(quantity);
    }

    /**
     *
     * Return the roomID as a string given by a token.
     *
     * @return The roomID
     */
    public String getRoomID() {
        // The room ID and the item token are the same value, so setting one overwrites the other.
        return this.getValue().getToken();
    }

    /**
    *
    * Set the roomID as a string given by a token.
    *
    * @param roomID The roomID
    *
    */
    public void setRoomID(String roomID) {
        this.getValue().setToken(roomID);
    }


    /**
     *
     * Return the name of the room
     *
     * @return room's name
     */
    public String getName() {
        return this.getValue().getName();
    }

    /**
     *
     * Set the name of the room
     *
     * @param name Name of the room
     */
    public void setName(String name) {
        this.getValue().setName(name);
    }

    /**
     *
     * Description of the room
     *
     * @return room's description
     */
    public String getDescription() {

        return this.getValue().getDescription();
    }

    /**
     *
     * Description of the room
     *
     * @param description Description of the room
     */
    public void setDescription(String description) {

        this.getValue().setDescription(description);
    }

    /**
     *
     * Room Type Code
     *
     * @return roomTypeCode
     */
    public String getRoomTypeCode() {
        // The room type code is stored in the item's generic code field.
        return this.getValue().getCode();
    }

    /**
     *
     * Room type code
     *
     * @param roomTypeCode The room type code
     */
    public void setRoomTypeCode(String roomTypeCode) {
        this.getValue().setCode(roomTypeCode);
    }

    /**
     *
     * Bed type of the room
     *
     * @return bed type configuration
     */
    public List<BedTypeConfig> getBedTypeConfig() {
        // Bed type configs are decoded by RoomBOExtensions from the item rather than held as a
        // typed list on it.
        return RoomBOExtensions.GetBedTypeConfigs(this.getValue());
    }

    /**
     *
     * Bed type of the room
     *
     * @param bedTypeConfig Bed type configuration
     */
    public void setBedTypeConfig(List<BedTypeConfig> bedTypeConfig) {
        RoomBOExtensions.SetBedTypeConfig(this.getValue(), bedTypeConfig);
    }


    /**
     * Amenities associated with the room
     * @return Amenities
     */
    public List<AmenityInfo> getAmenities() {

        return this.getValue().getAmenities();
    }

    /**
     * Amenities associated with the room
     * @param amenities Amenities
     */
    public void setAmenities(List<AmenityInfo> amenities) {
        this.getValue().setAmenities(amenities);
    }

    /**
     * Images associated with the room
     * @return images
     */
    public List<DxImage> getImages() {
        return this.getValue().getImages();
    }

    /**
     * Images associated with the room
     * @param roomImages room images
     */
    public void setImages(ArrayList<DxImage> roomImages) {
        // Only ArrayList is accepted here, while the getter returns List, so a getImages() result
        // cannot be passed back without a copy or a cast.
        this.getValue().setImages(roomImages);
    }

    /**
     * Features associated with the room
     * @return features
     */
    public List<AmenityInfo> getFeatures() {
        return this.getValue().getFeatures();
    }

    /**
     * Features associated with the room
     * @param features Features
     */
    public void setFeatures(List<AmenityInfo> features) {
        this.getValue().setFeatures(features);
    }

    /**
     *
     * Gets the rate info array
     *
     * @return The rate info array
     */
    public List<RateInfo> getRates() {
        return this.getValue().getRateInfo();
    }

    /**
     * Sets the rate info array
     *
     * @param rates Rate info array
     */
    public void setRates(List<RateInfo> rates) {

        this.getValue().setRateInfo(rates);
    }

    /**
     * Gets the array of rates to be displayed
     *
     * @return display rate info array
     */
    public List<RateInfo> getDisplayRates() {
        return this.getValue().getDisplayRateInfo();
    }

    /**
     * Sets the array of rates to be displayed
     *
     * @param displayRates display rate info array
     */
    public void setDisplayRates(List<RateInfo> displayRates) {
        this.getValue().setDisplayRateInfo(displayRates);
    }

    /**
     *
     * A break down of the rates for the room
     *
     * @return break down of charges
     */
    public List<RateInfo> getBreakDownRates() {
        return this.getValue().getBreakDownRateInfo();
    }

    /**
     * A break down of the rates for the room
     *
     * @param breakDownRates break down of charges
     */
    public void setBreakDownRates(List<RateInfo> breakDownRates) {
        this.getValue().setBreakDownRateInfo(breakDownRates);
    }

    /**
     * Gets the total amount of the room
     *
     * @return total amount
     */
    public float getTotalAmount() {

        // A float amount keeps only about seven significant digits, so large totals can lose
        // cents.
        return this.getValue().getAmount();
    }

    /**
     * Sets the total amount of the room
     *
     * @param totalAmount total amount
     */
    public void setTotalAmount(float totalAmount) {

        this.getValue().setAmount(totalAmount);
    }

    /**
     *
     * Get the policies of the room booking
     *
     * @return policy details
     */
    public List<Policy> getPolicies() {
        return this.getValue().getPolicies();
    }

    /**
     *
     * Set the policies of the room booking
     *
     * @param policies policy details
     */
    public void setPolicies(List<Policy> policies) {
        this.getValue().setPolicies(policies);
    }

    /**
     *
     * Configuration key-value pairs of the room.
     *
     * @return config info
     */
    public List<KeyValue<String, String>> getConfig() {
        return this.getValue().getConfig();
    }

    /**
     *
     * Configuration key-value pairs of the room.
     *
     * @param config config info
     */
    public void setConfig(List<KeyValue<String, String>> config) {
        this.getValue().setConfig(config);
    }

    /**
     *
     * Gets the number of adults, children and infants that can stay in the room
     *
     * @return number of adults, children and infants that can stay in the room
     */
    public List<PaxInfo> getMaxGuestApplicable() {
        return this.getValue().getPaxInfo();
    }

    /**
     *
     * Sets the the number of adults, children and infants that can stay in the room
     *
     * @param maxGuestApplicable number of adults, children and infants that can stay in the room
     */
    public void setMaxGuestApplicable(List<PaxInfo> maxGuestApplicable) {
        this.getValue().setPaxInfo(maxGuestApplicable);
    }

    /**
     *
     * Room Type Description
     *
     * @return Room type description
     */
    public String getRoomTypeDescription() {

        // The value is read from the item's TP items under the key "roomTypeDescription", and the
        // result is cast to String, so a stored value of any other type throws ClassCastException.
        return (String) BaseBOExtensions.GetTPItem(this.getValue(), "roomTypeDescription").getValue();
    }

    /**
     *
     * Room type description
     *
     * @param roomTypeDescription The room type description
     */
    public void setRoomTypeDescription(String roomTypeDescription) {
        BaseBOExtensions.SetTPItem(this.getValue(), "roomTypeDescription", roomTypeDescription);
    }


    /**
     * List of available meal plan

     * @return boardTypes
     */
    public List<AmenityInfo> getBoardTypes() {

        return this.getValue().getBoardTypes();
    }

    /**
     * List of available meal plan

     * @param boardTypes boardTypes
     */
    public void setBoardTypes(List<AmenityInfo> boardTypes) {
        this.getValue().setBoardTypes(boardTypes);
    }


    /**
     *
     * Credit card charge info
     *
     * @return credit card charge info
     */
    public List<PaymentGatewayInfo> getPaymentGatewayChargeDetails() {
        return this.getValue().getPaymentGatewayInfo();
    }

    /**
     *
     * Credit card charge info
     *
     * @param paymentGatewayChargeDetails credit card charge info
     */
    public void setPaymentGatewayChargeDetails(List<PaymentGatewayInfo> paymentGatewayChargeDetails) {
        this.getValue().setPaymentGatewayInfo(paymentGatewayChargeDetails);
    }

    /**
     *
     * The number of adult guests
     *
     * @return The number of adult guests
     */
    public int getAdultsQuantity(){

        // Counts are kept as strings in the TP items. Text that is not a number gives 0 after the
        // stack trace is printed, so "abc" reads as 0 adults and "2" reads as 2.
        int adults = 0;
        try {
            // Only NumberFormatException is caught, so a stored value of another type still throws
            // ClassCastException. Integer.parseInt(null) also throws NumberFormatException, so a
            // null value yields 0.
            adults = Integer.parseInt((String) BaseBOExtensions.GetTPItem(this.getValue(), "adults").getValue());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            adults = 0;
        }
        return adults;
    }

    /**
     *
     * The number of adult guests
     *
     * @param adultsQuantity The number of adult guests
     */
    public void setAdultsQuantity(int adultsQuantity) {
        // The count is written as decimal text, for example 3 becomes "3", so the getter can parse
        // it back.
        BaseBOExtensions.SetTPItem(this.getValue(), "adults", String.valueOf(adultsQuantity));
    }

    /**
     *
     * The number of children guests
     *
     * @return The number of children guests
     */
    public int getChildrenQuantity() {

        int children = 0;
        try {
            // Same parsing rule as the adult count: unparsable text, or a null value, becomes 0.
            children = Integer.parseInt((String) BaseBOExtensions.GetTPItem(this.getValue(), "children").getValue());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            children = 0;
        }
        return children;
    }

    /**
     *
     * The number of children guests
     *
     * @param childrenQuantity The number of children guests
     */
    public void setChildrenQuantity(int childrenQuantity) {
        BaseBOExtensions.SetTPItem(this.getValue(), "children", String.valueOf(childrenQuantity));
    }

    /**
     *
     * The number of infant guests
     *
     * @return The number of infant guests
     */
    public int getInfantQuantity() {

        int Infants = 0;
        try {
            // Same parsing rule as the adult count, but read under the key "infants".
            Infants = Integer.parseInt((String) BaseBOExtensions.GetTPItem(this.getValue(), "infants").getValue());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            Infants = 0;
        }
        return Infants;
    }

    /**
     *
     * The number of infant guests
     *
     * @param infantQuantity The number of infant guests
     */
    public void setInfantQuantity(int infantQuantity) {
        BaseBOExtensions.SetTPItem(this.getValue(), "infants", String.valueOf(infantQuantity));
    }

    /**
     * If existing, defines the type of the room according to the hotels's classification (e.g. Delux)
     *
     * @return characteristic
     */
    public String getCharacteristic() {
        // The TP value is cast directly to String, with no parsing.
        return (String) BaseBOExtensions.GetTPItem(this.getValue(), "characteristic").getValue();
    }

    /**
     * If existing, defines the type of the room according to the hotels's classification (e.g. Delux)

     * @param characteristic characteristic
     */
    public void setCharacteristic(String characteristic) {
        BaseBOExtensions.SetTPItem(this.getValue(), "characteristic", characteristic);
    }

    /**
     *
     * Defines the amount, to be displayed, of the defined room.
     *
     * @return Display Amount
     */
    public String getDisplayAmount() {
        return this.getValue().getDisplayAmount();
    }

    /**
     *
     * A parameter in BO that gives the amount to be stroked through against the price
     *
     * @return strike through amount
     */
    public float getStrikeThroughAmount() {
        return this.getValue().getStrikeThroughAmount();
    }

    /**
     *
     * Indicates the display Strike Through Amount
     *
     * @return display strike through amount
     */
    public String getDisplayStrikeThroughAmount() {
        return this.getValue().getDisplayStrikeThroughAmount();
    }

    /**
     *
     * Defines refundable status.
     *
     * @return boolean value representing the object is refundable or not
     */
    @JsonProperty("isRefundable")
    public boolean isRefundable() {
        return Boolean.TRUE.equals(this.getValue().getFlags().get("isRefundable"));
    }

    /**
     *
     * Defines refundable status.
     *
     * @param refundable boolean value to represent the property is refundable or not
     */
    @JsonProperty("isRefundable")
    public void setRefundable(boolean refundable) {
        this.getValue().getFlags().put("isRefundable", refundable);
    }

    /**
     * The literals here are the real identifiers the rest of the SDK sees; the fields set in the
     * constructors do not affect what these return.
     */
    @Override
    public String getBusinessName() {
        return "hotel";
    }
    @Override
    public String getObjectIdentifier() {
        return "room";
    }

    private final String businessName;

    private String objectIdentifier;

}
