/*
 * Wraps one BusinessObjectItem held by BaseBOProxy and presents it as a flight. Each property
 * getter and setter reads or writes that item, mostly through getValue(), rather than this class's
 * own fields. Plain values map onto item properties under other names: flight number onto code,
 * and flight status onto status. Dates and locations go through the item's date and location
 * sub-objects, and each access first calls CheckDateInfo or CheckLocation. Airlines and the image
 * are looked up by a type string, and several text attributes are stored as TP items keyed by
 * name.
 */
package com.belmeto.sdk.models.business.air;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.StopInfo;
import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.Date;
import java.util.List;

public class FlightBOProxy extends BaseBOProxy<BusinessObjectItem> {
    /**
     * Returned by getBusinessName and getObjectIdentifier. These are final instance fields, not
     * static ones, so every proxy holds its own copy of "air" and "flight".
     */
    public final String businessName = "air";
    public final String objectIdentifier = "flight";



    private String flightToken;
    private Date departure; // start date
    private Date arrival; // end date
    private int stops;
    private String flightNumber; // code
    private Location origin; //from
    private Location destination;// to
    private Vendor airline;
    private int sequanceNumber;
    private Vendor operatingAirline;
    private long layOverTime;
    private DxImage flightImage;
    private List<KeyValue<String, String>> config;
    private String cabinclass;
    private String cabinclasscode;
    private long journeyduration;
    private String mealType;
    private String equipment;
    private String trip;
    private String landingDurationMsg;
    private String flightStatus;
    private String baggageFeeUrl;
    private List<StopInfo> haltDetails;

    /**
     * The item passed in is handed to BaseBOProxy, and every accessor below works on it. Any
     * exception from the base constructor reaches the caller.
     */
    public FlightBOProxy(BusinessObjectItem businessObject) throws Exception {
        super(businessObject);
    }

    public FlightBOProxy() {
    }

    /**
     * The proxy-side spelling sequanceNumber maps onto the item's sequenceNumber property.
     */
    public int getSequanceNumber() {
        return getValue().getSequenceNumber();
    }

    public void setSequanceNumber(int sequanceNumber) {
        getValue().setSequenceNumber(sequanceNumber);
    }

    public String getFlightToken() {
        return getValue().getToken();
    }

    public void setFlightToken(String flightToken) {
        getValue().setToken(flightToken);
    }

    /**
     * Every date accessor calls CheckDateInfo on the item before it dereferences getDateInfo().
     * Departure maps to the start date, and arrival (below) maps to the end date.
     */
    public Date getDeparture() {
        BaseBOExtensionMethods.CheckDateInfo(getValue());

        return getValue().getDateInfo().getStartDate();
    }

    public void setDeparture(Date departure) {
        BaseBOExtensionMethods.CheckDateInfo(getValue());

        getValue().getDateInfo().setStartDate(departure);
    }

    public Date getArrival() {
        BaseBOExtensionMethods.CheckDateInfo(getValue());

        return getValue().getDateInfo().getEndDate();
    }

    public void setArrival(Date arrival) {
        BaseBOExtensionMethods.CheckDateInfo(getValue());

        getValue().getDateInfo().setEndDate(arrival);
    }

    /**
     * The location accessors follow the same order, calling CheckLocation before
     * getLocationInfo(). Origin is the from location, and destination is the to location.
     */
    public Location getOrigin() {
        BaseBOExtensionMethods.CheckLocation(getValue());

        return getValue().getLocationInfo().getFromLocation();
    }

    public void setOrigin(Location origin) {
        BaseBOExtensionMethods.CheckLocation(getValue());

        getValue().getLocationInfo().setFromLocation(origin);
    }

    public Location getDestination() {
        BaseBOExtensionMethods.CheckLocation(getValue());

        return getValue().getLocationInfo().getToLocation();
    }

    public void setDestination(Location destination) {
        BaseBOExtensionMethods.CheckLocation(getValue());

        getValue().getLocationInfo().setToLocation(destination);
    }

    /**
     * The flight number is stored as the item's generic code, so setting one overwrites the other.
     */
    public String getFlightNumber() {
        return getValue().getCode();
    }

    public void setFlightNumber(String flightNumber) {
        getValue().setCode(flightNumber);
    }

    /**
     * The airline and the operating airline are two vendor entries on the same item. Only the type
     * strings "airline" and "operatingAirline" tell them apart, so a getter and its setter must
     * use the same string to stay paired.
     */
    public Vendor getAirline() {
        return BaseBOExtensionMethods.FindVendorOfType(getValue(), "airline");
    }

    public void setAirline(Vendor airline) {
        BaseBOExtensionMethods.SetVendorOfType(getValue(), "airline", airline);
    }

    public Vendor getOperatingAirline() {
        return BaseBOExtensionMethods.FindVendorOfType(getValue(), "operatingAirline");
    }

    public void setOperatingAirline(Vendor operatingAirline) {
        BaseBOExtensionMethods.SetVendorOfType(getValue(), "operatingAirline", operatingAirline);
    }

    public int getStops() {
        return getValue().getStops();
    }

    public void setStops(int stops) {
        getValue().setStops(stops);
    }

    /**
     * The flight image is the item's image of type "default".
     */
    public DxImage getFlightImage() {
        return BaseBOExtensionMethods.GetImageOfType(getValue(), "default");
    }

    public void setFlightImage(DxImage flightImage) {
        BaseBOExtensionMethods.SetImageOfType(getValue(), "default", flightImage);
    }

    /**
     * The layover value is passed through unchanged to the item's layover duration. No unit
     * conversion happens here.
     */
    public long getLayOverTime() {
        return getValue().getLayOverDuration();
    }

    public void setLayOverTime(long layOverTime) {
        getValue().setLayOverDuration(layOverTime);
    }

    public List<KeyValue<String, String>> getConfig() {
        return getValue().getConfig();
    }

    public void setConfig(List<KeyValue<String, String>> config) {
        getValue().setConfig(config);
    }

    /**
     * The stored TP value is cast to String, so a non-String value under "cabinClass" throws
     * ClassCastException. Values written by the setter read back unchanged. The same
     * lookup-and-cast pattern serves cabinClassCode, mealType, equipment, trip, landingDurationMsg
     * and baggageFeeUrl below.
     */
    public String getCabinclass() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "cabinClass").getValue();
    }

    public void setCabinclass(String cabinclass) {
        BaseBOExtensions.SetTPItem(getValue(),"cabinClass", cabinclass);
    }

    public String getCabinclasscode() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "cabinClassCode").getValue();
    }

    public void setCabinclasscode(String cabinclasscode) {
        BaseBOExtensions.SetTPItem(getValue(),"cabinClassCode", cabinclasscode);
    }

    /**
     * The journey duration is the item's own property and is passed through as a long.
     */
    public long getJourneyduration() {
        return getValue().getJourneyDuration();
    }

    public void setJourneyduration(long journeyduration) {
        getValue().setJourneyDuration(journeyduration);
    }

    public String getMealType() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "mealType").getValue();
    }

    public void setMealType(String mealType) {
        BaseBOExtensions.SetTPItem(getValue(),"mealType", mealType);
    }

    public String getEquipment() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "equipment").getValue();
    }

    public void setEquipment(String equipment) {
        BaseBOExtensions.SetTPItem(getValue(),"equipment", equipment);
    }

    public String getTrip() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "trip").getValue();
    }

    public void setTrip(String trip) {
        BaseBOExtensions.SetTPItem(getValue(),"trip", trip);
    }

    public String getLandingDurationMsg() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "landingDurationMsg").getValue();
    }

    public void setLandingDurationMsg(String landingDurationMsg) {
        BaseBOExtensions.SetTPItem(getValue(),"landingDurationMsg", landingDurationMsg);
    }

    /**
     * The flight status maps to the item's generic status field.
     */
    public String getFlightStatus() {
        return getValue().getStatus();
    }

    public void setFlightStatus(String flightStatus) {
        getValue().setStatus(flightStatus);
    }

    public String getBaggageFeeUrl() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "baggageFeeUrl").getValue();
    }

    public void setBaggageFeeUrl(String baggageFeeUrl) {
        BaseBOExtensions.SetTPItem(getValue(),"baggageFeeUrl", baggageFeeUrl);
    }

    /**
     * Unlike the other accessors, this one reads _v directly instead of calling getValue(). It
     * hands the item's stop info and the code "halts" to FindInGroupCollectionWithCode and returns
     * that result.
     */
    public List<StopInfo> getHaltDetails() {
        return BaseBOExtensions.FindInGroupCollectionWithCode(_v.getStopInfo(), "halts");
    }

    @Override
    public String getBusinessName() {
        return businessName;
    }

    @Override
    public String getObjectIdentifier() {
        return objectIdentifier;
    }
}
