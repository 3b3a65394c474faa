/*
 * Wraps a BusinessObject that describes an activity and exposes its data through typed getters and
 * setters. These reach the wrapped object through getValue() from BaseBOProxy. Many properties map
 * straight to fields of that object. Free-text details are kept as keyed items through
 * BaseBOExtensions.SetTPItem and GetTPItem. Contact, date, location and vendor properties go
 * through BaseBOExtensionMethods helpers first. The only state the proxy holds itself is the list
 * of option groups, which the constructor builds by wrapping every item of every source group in
 * an ActivityOptionBOProxy.
 */
package com.belmeto.sdk.models.business.activity;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityBOProxy extends BaseBOProxy<BusinessObject> {

    /**
     * Holds the option groups that mirror bo.getItems(). It starts as an empty list, so a proxy
     * from the no-argument constructor, or from an object with no items, returns an empty list
     * rather than null until setActivities replaces it.
     */
    private List<Group<List<ActivityOptionBOProxy>>> options = new ArrayList<Group<List<ActivityOptionBOProxy>>>();

    /**
     * Only the option list is set up here; no business object is handed to the base class.
     */
    public ActivityBOProxy() {
    }

    /**
     * Passes bo to BaseBOProxy first, then rebuilds bo's item groups as option groups. For
     * example, two source groups holding three and one items give two groups in options, holding
     * three and one ActivityOptionBOProxy in source order. Any exception from the base constructor
     * or from wrapping an item propagates, and no proxy results.
     */
    public ActivityBOProxy(BusinessObject bo) throws Exception {
        super(bo);

        // A null or empty group list leaves options empty. Each group's own item list is iterated
        // without a null check, so it must be present.
        if (bo.getItems() != null) {
            for (Group<List<BusinessObjectItem>> source : bo.getItems()) {
                // Create a new group for the proxy object
                Group<List<ActivityOptionBOProxy>> result = new Group<List<ActivityOptionBOProxy>>();
                // Group metadata (code, config, type, sequence, properties) is copied field by
                // field from the source group; only the item list is converted.
                result.setCode(source.getCode());
                result.setConfig(source.getConfig());
                result.setType(source.getType());
                result.setSequence(source.getSequence());
                result.setProperties(source.getProperties());

                // Create an item list for the result group
                List<ActivityOptionBOProxy> resultItems = new ArrayList<ActivityOptionBOProxy>();
                result.setItem(resultItems);

                // Add all result items
                for (BusinessObjectItem item : source.getItem()) {
                    // Each item gets its own proxy, whose constructor can throw; a single failure
                    // aborts building the whole activity.
                    ActivityOptionBOProxy res = new ActivityOptionBOProxy(item);
                    resultItems.add(res);
                }

                // Add result to the result list
                options.add(result);
            }
        }
    }

    /**
     * @return the activities
     */
    public List<Group<List<ActivityOptionBOProxy>>> getActivities() {
        // Returns the field itself rather than a copy, so callers that add or remove groups change
        // this proxy's options directly.
        return this.options;
    }

    /**
     * @param options the activities to set
     */
    public void setActivities(List<Group<List<ActivityOptionBOProxy>>> options) {
        // Stores the given reference as is; passing null makes getActivities return null.
        this.options = options;
    }

    @Override
    public String getBusinessName() {
        // Business name and object identifier are both the fixed string "activity" here, whereas
        // ActivityOptionBOProxy identifies itself as "activityOption".
        return "activity";
    }

    @Override
    public String getObjectIdentifier() {
        return "activity";
    }

    public List<AmenityInfo> getAmenities() {
        return this.getValue().getAmenities();
    }

    public void setAmenities(List<AmenityInfo> amenities) {
        this.getValue().setAmenities(amenities);
    }

    public String getActivityToken() {
        // The activity token is the wrapped object's token field.
        return this.getValue().getToken();
    }

    public void setActivityToken(String value) {
        this.getValue().setToken(value);
    }

    public String getStatus() {
        return this.getValue().getStatus();
    }

    public void setStatus(String value) {
        this.getValue().setStatus(value);
    }

    public String getCode() {
        return this.getValue().getId();
    }

    public void setCode(String value) {
        this.getValue().setCode(value);
    }

    public float getBestAmount() {
        // The best amount is the wrapped object's single amount field; its accompanying criteria
        // text is stored separately as a keyed item by setBestAmountCriteria.
        return this.getValue().getAmount();
    }

    public void setBestAmount(float value) {
        this.getValue().setAmount(value);
    }

    public List<DxImage> getActivityImages() {
        return this.getValue().getImages();
    }

    public void setActivityImages(List<DxImage> value) {
        this.getValue().setImages(value);
    }

    public String getDescription() {
        return this.getValue().getDescription();
    }

    public void setDescription(String desc) {
        this.getValue().setDescription(desc);
    }

    public String getCategory() {
        return this.getValue().getCategory();
    }

    public void setCategory(String category) {
        this.getValue().setCategory(category);
    }

    public String getActivityUrl() {
        return this.getValue().getUrl();
    }

    public void setActivityUrl(String url) {
        this.getValue().setUrl(url);
    }

    /**
     * Inclusions and the other free-text details below are not BusinessObject fields but keyed
     * items written by BaseBOExtensions.SetTPItem. Each setter's key string must match the one its
     * getter reads.
     */
    public void setInclusions(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "inclusions", value);
    }

    public String getInclusions() {
        // Fetches the keyed item and casts its value to String, so a non-String value stored under
        // "inclusions" fails with ClassCastException. Every GetTPItem getter in this class follows
        // this same pattern.
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "inclusions").getValue();
    }

    public void setExclusions(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "exclusions", value);
    }

    public String getExclusions() {
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "exclusions").getValue();
    }

    public void setDuration(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "duration", value);
    }

    public String getDuration() {
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "duration").getValue();
    }

    public void setRulesAndRegulations(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "rulesAndRegulations", value);
    }

    public String getRulesAndRegulations() {
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "rulesAndRegulations").getValue();
    }

    public void setDeparturePoint(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "departurePoint", value);
    }

    public String getDeparturePoint() {
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "departurePoint").getValue();
    }

    public void setBestAmountCriteria(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "bestAmountCriteria", value);
    }

    public String getBestAmountCriteria() {
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "bestAmountCriteria").getValue();
    }

    public void setOperatorName(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "operatorName", value);
    }

    public String getOperatorName() {
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "operatorName").getValue();
    }

    public String getName() {
        return this.getValue().getName();
    }

    public void setName(String name) {
        this.getValue().setName(name);
    }

    public void setScheduleStart(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "scheduleStart", value);
    }

    public String getScheduleStart() {
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "scheduleStart").getValue();
    }

    public void setBusinessTypeName(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "businessTypeName", value);
    }

    public String getBusinessTypeName() {
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "businessTypeName").getValue();
    }

    public String getOperatorEmail() {
        // The contact-information check runs on the wrapped object before getContactInformation()
        // is dereferenced; the setter keeps the same order.
        BaseBOExtensionMethods.CheckContactInformation  (this.getValue());
        return this.getValue().getContactInformation().getEmail();
    }

    public void setOperatorEmail(String value) {
        BaseBOExtensionMethods.CheckContactInformation  (this.getValue());
        this.getValue().getContactInformation().setEmail(value);
    }

    /**
     * Check-out time is the end date of the wrapped object's date info, and check-in time below is
     * its start date. CheckDateInfo runs first in each of these accessors.
     */
    public Date getCheckOutTime() {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        return this.getValue().getDateInfo().getEndDate();
    }

    public void setCheckOutTime(Date value) {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        this.getValue().getDateInfo().setEndDate(value);
    }

    public Date getCheckInTime() {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        return this.getValue().getDateInfo().getStartDate();
    }

    public void setCheckInTime(Date value) {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        this.getValue().getDateInfo().setStartDate(value);
    }

    public List<RateInfo> getDisplayCharges() {
        return this.getValue().getDisplayRateInfo();
    }

    public void setDisplayCharges(List<RateInfo> value) {
        this.getValue().setDisplayRateInfo(value);
    }

    /**
     * Coordinates, address, city, state and country all live on the from-location of the location
     * info, reached only after CheckLocation has run on the wrapped object.
     */
    public double getLatitude() {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getLatitude();
    }

    public void setLatitude(double latitude) {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setLatitude(latitude);
    }

    public double getLongitude() {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getLongitude();
    }

    public void setLongitude(double longitude) {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setLongitude(longitude);
    }

    /**
     * Looks up the vendor of type "default" and yields an empty string, not null, when none is
     * found. getProvider uses the same lookup and fallback.
     */
    public String getVendor() {
        Vendor vendor = BaseBOExtensionMethods.FindVendorOfType(this.getValue(), "default");
        return  vendor == null ? "" : vendor.getName();
    }

    public void setVendor(String value) {
        // Writes under the same "default" vendor type that getVendor reads.
        BaseBOExtensionMethods.SetVendorOfType(this.getValue(), "default", value);
    }

    public String getProvider() {
        Vendor vendor = BaseBOExtensionMethods.FindVendorOfType(this.getValue(), "default");
        return  vendor == null ? "" : vendor.getProvider();
    }

    public void setProvider(String value) {
        // Sets the provider on the "default" vendor type, the same type getProvider reads.
        BaseBOExtensionMethods.SetVendorProviderOfType  (this.getValue(), "default", value);
    }

    public String getAddress() {
        BaseBOExtensionMethods.CheckLocation (this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getAddress();
    }

    public void setAddress(String value) {
        BaseBOExtensionMethods.CheckLocation (this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setAddress(value);
    }

    public String getCity() {
        BaseBOExtensionMethods.CheckLocation (this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getCity();
    }

    public void setCity(String value) {
        BaseBOExtensionMethods.CheckLocation (this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setCity(value);
    }

    public String getState() {
        BaseBOExtensionMethods.CheckLocation (this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getState();
    }

    public void setState(String value) {
        BaseBOExtensionMethods.CheckLocation (this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setState(value);
    }

    public String getCountry() {
        BaseBOExtensionMethods.CheckLocation (this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getCountry();
    }

    public void setCountry(String value) {
        BaseBOExtensionMethods.CheckLocation (this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setCountry(value);
    }

    /**
     * Display amount, strike-through amount and its display text are read-only on this proxy; no
     * setters are offered.
     */
    public String getDisplayAmount() {
        return this.getValue().getDisplayAmount();
    }


    public float getStrikeThroughAmount() {
        return this.getValue().getStrikeThroughAmount();
    }

    public String getDisplayStrikeThroughAmount() { return this.getValue().getDisplayStrikeThroughAmount(); }

    public String getPromotionId() {
        // The promotion id is the wrapped object's special-deal id, kept separate from the boolean
        // hasSpecialDeal flag set below.
        return this.getValue().getSpecialDealID();
    }

    public void setPromotionId(String value) {
        this.getValue().setSpecialDealID(value);
    }

    public List<Policy> getPolicies() {
        return this.getValue().getPolicies();
    }

    public void setPolicies(List<Policy> value) {
        this.getValue().setPolicies(value);
    }

    public List<KeyValue<String,String>> getConfig() {
        return this.getValue().getConfig();
    }

    public void setConfig(List<KeyValue<String, String>> value) {
        this.getValue().setConfig(value);
    }

    public void setMeetingPlace(String meetingPlace) {
        // Meeting place is another keyed item, stored under "meetingPlace" and read back with a
        // String cast.
        BaseBOExtensions.SetTPItem(this.getValue(), "meetingPlace", meetingPlace);
    }

    public String getMeetingPlace() {
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "meetingPlace").getValue();
    }

    public void setHasSpecialDeal(boolean hasSpecialDeal) {
        this.getValue().setHasSpecialDeal(hasSpecialDeal);
    }

    public boolean isHasSpecialDeal() {
        // Reads the flag written by setHasSpecialDeal, independently of whether a promotion id is
        // set.
        return this.getValue().isHasSpecialDeal();
    }
}
