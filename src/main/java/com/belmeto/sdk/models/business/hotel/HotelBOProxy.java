/*
 * Wraps a hotel BusinessObject so callers can read and write hotel fields through named accessors.
 * Most of these accessors go straight to the wrapped value returned by getValue(), not to the
 * fields declared here. Location, contact and date accessors call a BaseBOExtensionMethods check
 * on the value before walking into its nested location, contact or date object. Image and vendor
 * accessors pick entries by the type keys "default" and "banner". Apart from the wrapped value,
 * the state this class fills itself is rooms, built once by the object-taking constructor from the
 * value's item groups. setValue and toBusinessObject keep valueBusinessObject and the base _v on
 * the same object.
 */
package com.belmeto.sdk.models.business.hotel;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.PaymentGatewayInfo;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelBOProxy extends BaseBOProxy<BusinessObject> {

    @Override
    public String getBusinessName() {
        return businessName;
    }

    @Override
    public String getObjectIdentifier() {
        return objectIdentifier;
    }

    /**
     * Both names are "hotel"; the two overrides above return these, and businessName is also
     * public, so it can be read without calling the override.
     */
    public final String businessName = "hotel";
    private final String objectIdentifier = "hotel";
    private String hotelToken;
    private BusinessObject valueBusinessObject;
    /**
     * Starts as an empty list, so a proxy made with the no-argument constructor, or from an object
     * whose getItems() is null, returns an empty list rather than null.
     */
    private List<BusinessObjectGroup<List<RoomBOProxy>>> rooms = new ArrayList<BusinessObjectGroup<List<RoomBOProxy>>>();

    private Date checkInTime;
    private Date checkOutTime;
    private String status;
    private String code;
    private String hotelCommonCode;
    private String specialDealID;
    private String specialDealDescription;
    private String locationCode;
    private double rating;
    private String ratingType;
    private boolean specialDeal;
    private String name;
    private float bestAmount;
    private String hotelUrl;
    private double latitude;
    private double longitude;
    private String phone;
    private String fax;
    private String email;
    private String operatorEmail;
    private String vendor;
    private String provider;
    private List<String> providers;
    private String address;
    private String city;
    private String state;
    private String country;
    private String countryCode;
    private String zip;
    private DxImage image;
    private DxImage limage;
    private String description;
    private String category;
    private List<RateInfo> charges;
    private List<RateInfo> displayCharges;
    private List<PaymentGatewayInfo> paymentGatewayChargeDetails;

    private List<DxImage> hotelImages;
    private List<Policy> policies;
    private List<AmenityInfo> amenities;
    private List<KeyValue<String, String>> config;

    public HotelBOProxy() {
        super();
    }

    /**
     * Hands the object to the base constructor first, then rebuilds each item group as a group of
     * RoomBOProxy; exceptions from either step reach the caller.
     */
    public HotelBOProxy(BusinessObject businessObject) throws Exception {
        super(businessObject);

        // With no items, rooms stays the empty list it was initialised to.
        if (businessObject.getItems() != null) {
            for (BusinessObjectGroup<List<BusinessObjectItem>> bog : businessObject.getItems()) {
                // The new group takes the source group's code, config, type, sequence, properties
                // and both amounts, but it is a separate group object, so adding to or replacing
                // rooms leaves businessObject.getItems() as it was.
                BusinessObjectGroup<List<RoomBOProxy>> nbog = new BusinessObjectGroup<List<RoomBOProxy>>();
                nbog.setCode(bog.getCode());
                nbog.setConfig(bog.getConfig());
                nbog.setType(bog.getType());
                nbog.setSequence(bog.getSequence());

                nbog.setProperties(bog.getProperties());

                nbog.setAmount(bog.getAmount());
                nbog.setDisplayAmount(bog.getDisplayAmount());

                List<RoomBOProxy> roomlist = new ArrayList<RoomBOProxy>();
                nbog.setItem(roomlist);

                // Each item becomes one RoomBOProxy in source order; a group whose getItem() is
                // null makes this loop throw NullPointerException.
                for (BusinessObjectItem boi : bog.getItem()) {
                    roomlist.add(new RoomBOProxy(boi));
                }

                rooms.add(nbog);
            }
        }
    }

    public String getCode() {
        return getValue().getId();
    }

    public void setCode(String code) {
        getValue().setCode(code);
    }

    public String getHotelToken() {
        return getValue().getToken();
    }

    public void setHotelToken(String hotelToken) {
        getValue().setToken(hotelToken);
    }

    public String getStatus() {
        return getValue().getStatus();
    }

    public void setStatus(String status) {
        getValue().setStatus(status);
    }

    /**
     * The check-in date is the start date of the value's date info; every date accessor runs
     * CheckDateInfo before it dereferences getDateInfo().
     */
    public java.util.Date getCheckInTime() {
        BaseBOExtensionMethods.CheckDateInfo(getValue());
        return getValue().getDateInfo().getStartDate();
    }

    public void setCheckInTime(java.util.Date value) {
        BaseBOExtensionMethods.CheckDateInfo(getValue());
        getValue().getDateInfo().setStartDate(value);
    }

    public String getName() {
        return getValue().getName();
    }

    public void setName(String name) {
        getValue().setName(name);
    }

    public double getRating() {
        return getValue().getRating();
    }

    public void setRating(double rating) {
        getValue().setRating(rating);
    }

    public String getRatingType() {
        return getValue().getRatingType();
    }

    public void setRatingType(String ratingType) {
        getValue().setRatingType(ratingType);
    }

    /**
     * isSpecialDeal, setSpecialDeal, setHasSpecialDeal and isHasSpecialDeal all read or write the
     * same hasSpecialDeal flag on the value.
     */
    public boolean isSpecialDeal() {
        return getValue().isHasSpecialDeal();
    }

    public void setSpecialDeal(boolean specialDeal) {
        getValue().setHasSpecialDeal(specialDeal);
    }

    /**
     * The best amount is the value's own amount, kept as a float.
     */
    public float getBestAmount() {
        return getValue().getAmount();
    }

    public void setBestAmount(float bestAmount) {
        getValue().setAmount(bestAmount);
    }

    public String getSpecialDealDescription() {
        return getValue().getSpecialDealDescription();
    }

    public void setSpecialDealDescription(String specialDealDescription) {
        getValue().setSpecialDealDescription(specialDealDescription);
    }

    /**
     * The main image is the value's image of type "default"; getLImage and setLImage use the type
     * "banner" instead.
     */
    public DxImage getImage() {
        return BaseBOExtensionMethods.GetImageOfType(getValue(), "default");
    }

    public void setImage(DxImage image) {
        BaseBOExtensionMethods.SetImageOfType(getValue(), "default", image);
    }

    public DxImage getLImage() {
        return BaseBOExtensionMethods.GetImageOfType(getValue(), "banner");
    }

    public void setLImage(DxImage image) {
        BaseBOExtensionMethods.SetImageOfType(getValue(), "banner", image);
    }

    public String getDescription() {
        return getValue().getDescription();
    }

    public void setDescription(String description) {
        getValue().setDescription(description);
    }

    public String getCategory() {
        return getValue().getCategory();
    }

    public void setCategory(String category) {
        getValue().setCategory(category);
    }

    public String getHotelUrl() {
        return getValue().getUrl();
    }

    public void setHotelUrl(String hotelUrl) {
        getValue().setUrl(hotelUrl);
    }

    public List<DxImage> getHotelImages() {
        return getValue().getImages();
    }

    public void setHotelImages(List<DxImage> hotelImages) {
        getValue().setImages(hotelImages);
    }

    /**
     * Each location accessor runs CheckLocation and then reads or writes the value's
     * from-location; latitude and longitude are doubles there.
     */
    public double getLatitude() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return getValue().getLocationInfo().getFromLocation().getLatitude();
    }

    public void setLatitude(double latitude) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getFromLocation().setLatitude(latitude);
    }

    public double getLongitude() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return getValue().getLocationInfo().getFromLocation().getLongitude();
    }

    public void setLongitude(double longitude) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getFromLocation().setLongitude(longitude);
    }

    /**
     * Returns an empty string, not null, when the value has no vendor of type "default";
     * getProvider does the same for the provider.
     */
    public String getVendor() {
        Vendor vendor = BaseBOExtensionMethods.FindVendorOfType(getValue(), "default");
        return vendor == null ? "" : vendor.getName();
    }

    public void setVendor(String vendor) {
        BaseBOExtensionMethods.SetVendorOfType(getValue(), "default", vendor);
    }

    public String getProvider() {
        Vendor vendor = BaseBOExtensionMethods.FindVendorOfType(getValue(), "default");
        return vendor == null ? "" : vendor.getProvider();
    }

    /**
     * Writes only the provider of the default vendor, through its own helper, and leaves the
     * vendor name alone.
     */
    public void setProvider(String provider) {
        BaseBOExtensionMethods.SetVendorProviderOfType(getValue(), "default", provider);

    }

    /**
     * The display and strike-through amounts are read-only through this class; it defines no
     * setters for them.
     */
    public String getDisplayAmount() {
        return getValue().getDisplayAmount();
    }

    public float getStrikeThroughAmount() {
        return getValue().getStrikeThroughAmount();
    }

    public String getDisplayStrikeThroughAmount() {
        return getValue().getDisplayStrikeThroughAmount();
    }

    public List<AmenityInfo> getAmenities() {
        return getValue().getAmenities();
    }

    public void setAmenities(List<AmenityInfo> amenities) {
        getValue().setAmenities(amenities);
    }

    public String getAddress() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return getValue().getLocationInfo().getFromLocation().getAddress();
    }

    public void setAddress(String address) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getFromLocation().setAddress(address);
    }

    public String getCity() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return getValue().getLocationInfo().getFromLocation().getCity();
    }

    public void setCity(String city) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getFromLocation().setCity(city);
    }

    public String getState() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return getValue().getLocationInfo().getFromLocation().getState();
    }

    public void setState(String state) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getFromLocation().setState(state);
    }

    public String getCountry() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return getValue().getLocationInfo().getFromLocation().getCountry();
    }

    public void setCountry(String country) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getFromLocation().setCountry(country);
    }

    /**
     * The country code is stored as the from-location's country ID.
     */
    public String getCountryCode() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return getValue().getLocationInfo().getFromLocation().getCountryID();
    }

    public void setCountryCode(String countryCode) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getFromLocation().setCountryID(countryCode);
    }

    public String getZip() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return getValue().getLocationInfo().getFromLocation().getZipCode();
    }

    public void setZip(String zip) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getFromLocation().setZipCode(zip);
    }

    /**
     * Each contact accessor runs CheckContactInformation before it uses the contact information;
     * the operator email is stored as its work email.
     */
    public String getPhone() {
        BaseBOExtensionMethods.CheckContactInformation(getValue());
        return getValue().getContactInformation().getPhoneNumber();
    }

    public void setPhone(String phone) {
        BaseBOExtensionMethods.CheckContactInformation(getValue());
        getValue().getContactInformation().setPhoneNumber(phone);
    }

    public String getFax() {
        BaseBOExtensionMethods.CheckContactInformation(getValue());
        return getValue().getContactInformation().getFax();
    }

    public void setFax(String fax) {
        BaseBOExtensionMethods.CheckContactInformation(getValue());
        getValue().getContactInformation().setFax(fax);
    }

    public String getEmail() {
        BaseBOExtensionMethods.CheckContactInformation(getValue());
        return getValue().getContactInformation().getEmail();
    }

    public void setEmail(String email) {
        BaseBOExtensionMethods.CheckContactInformation(getValue());
        getValue().getContactInformation().setEmail(email);
    }

    public String getOperatorEmail() {
        BaseBOExtensionMethods.CheckContactInformation(getValue());
        return getValue().getContactInformation().getWorkEmail();
    }

    public void setOperatorEmail(String operatorEmail) {
        BaseBOExtensionMethods.CheckContactInformation(getValue());
        getValue().getContactInformation().setWorkEmail(operatorEmail);
    }

    /**
     * Returns the live list, so a caller's changes show in later calls; setRooms replaces it, and
     * a null argument makes getRooms return null.
     */
    public List<BusinessObjectGroup<List<RoomBOProxy>>> getRooms() {
        return rooms;
    }

    public void setRooms(List<BusinessObjectGroup<List<RoomBOProxy>>> rooms) {
        this.rooms = rooms;
    }

    public List<KeyValue<String, String>> getConfig() {
        return getValue().getConfig();
    }

    public void setConfig(List<KeyValue<String, String>> config) {
        getValue().setConfig(config);
    }

    public List<Policy> getPolicies() {
        return getValue().getPolicies();
    }

    public void setPolicies(List<Policy> policies) {
        getValue().setPolicies(policies);
    }

    /**
     * Reads the wrapped value straight from the base _v and stores it in valueBusinessObject
     * before returning it; nothing here writes rooms back into that object.
     */
    public BusinessObject toBusinessObject() {
        valueBusinessObject = (BusinessObject) this._v;
        return valueBusinessObject;
    }

    /**
     * Sets both references so that toBusinessObject and the base class see the same object;
     * setting only one would leave the two out of step.
     */
    public void setValue(BusinessObject value) {
        this.valueBusinessObject = value;
        super._v = this.valueBusinessObject;
    }

    /**
     * Reads the TP item named "hotelCommonCode" and casts its value to String, so a stored
     * non-String value throws ClassCastException; getLocationCode works the same way with
     * "locationCode".
     */
    public String getHotelCommonCode() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "hotelCommonCode").getValue();
    }

    public void setHotelCommonCode(String hotelCommonCode) {
        BaseBOExtensions.SetTPItem(getValue(), "hotelCommonCode", hotelCommonCode);
    }

    public java.util.Date getCheckOutTime() {
        BaseBOExtensionMethods.CheckDateInfo(getValue());
        return getValue().getDateInfo().getEndDate();
    }

    public void setCheckOutTime(java.util.Date value) {
        BaseBOExtensionMethods.CheckDateInfo(getValue());
        getValue().getDateInfo().setEndDate(value);
    }

    public String getSpecialDealID() {
        return getValue().getSpecialDealID();
    }

    public void setSpecialDealID(String value) {
        getValue().setSpecialDealID(value);
    }

    public String getLocationCode() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "locationCode").getValue();
    }

    public void setLocationCode(String value) {
        BaseBOExtensions.SetTPItem(getValue(), "locationCode", value);
    }

    /**
     * Requires a vendor of type "default" to exist: if FindVendorOfType returns null, this call
     * throws NullPointerException, and setProviders has the same precondition.
     */
    public List<String> getProviders() {
        return BaseBOExtensionMethods.FindVendorOfType(getValue(), "default").getDataProviders();
    }

    public void setProviders(List<String> value) {
        BaseBOExtensionMethods.FindVendorOfType(getValue(), "default").setDataProviders(value);
    }

    /**
     * Charges are the value's rate info, and display charges are its display rate info, both kept
     * as RateInfo lists.
     */
    public List<RateInfo> getCharges() {
        return getValue().getRateInfo();
    }

    public void setCharges(List<RateInfo> charges) {
        getValue().setRateInfo(charges);
    }

    public List<RateInfo> getDisplayCharges() {
        return getValue().getDisplayRateInfo();
    }

    public void setDisplayCharges(List<RateInfo> displayCharges) {
        getValue().setDisplayRateInfo(displayCharges);
    }

    public List<PaymentGatewayInfo> getPaymentGatewayChargeDetails() {
        return getValue().getPaymentGatewayInfo();
    }

    public void setPaymentGatewayChargeDetails(List<PaymentGatewayInfo> paymentGatewayChargeDetails) {
        getValue().setPaymentGatewayInfo(paymentGatewayChargeDetails);
    }

    public void setHasSpecialDeal(boolean hasSpecialDeal) {
        getValue().setHasSpecialDeal(hasSpecialDeal);
    }

    /**
     * These string times sit in the same date info as the Date values, as the end time and the
     * start time, and go through the same CheckDateInfo call first.
     */
    public String getHotelCheckOutTime() {
        BaseBOExtensionMethods.CheckDateInfo(getValue());
        return getValue().getDateInfo().getEndTime();
    }

    public void setHotelCheckOutTime(String value) {
        BaseBOExtensionMethods.CheckDateInfo(getValue());
        getValue().getDateInfo().setEndTime(value);
    }

    public String getHotelCheckinTime() {
        BaseBOExtensionMethods.CheckDateInfo(getValue());
        return getValue().getDateInfo().getStartTime();
    }

    public void setHotelCheckinTime(String value) {
        BaseBOExtensionMethods.CheckDateInfo(getValue());
        getValue().getDateInfo().setStartTime(value);
    }

    public boolean isHasSpecialDeal() {
        return getValue().isHasSpecialDeal();
    }

}
