/*
 * Wraps a BusinessObject describing one flight option and exposes its fare, timing, vendor and
 * flag data as typed properties. Most accessors go straight through getValue(), which casts the
 * base proxy's _v to BusinessObject on every call; setValue keeps _v and the cached
 * valueBusinessObject in step. The constructor also turns each group of BusinessObjectItems into a
 * group of FlightBOProxy wrappers, and that flights list exists only on this proxy. Boolean flags
 * go through the object's flags map. Vendor name and provider come from the vendor of type
 * "default", and trip type falls back to the config list.
 */
package com.belmeto.sdk.models.business.air;

import android.text.TextUtils;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.PaymentGatewayInfo;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightOptionBOProxy  extends BaseBOProxy<BusinessObject> {
    /**
     * These are the identifiers returned by getBusinessName and getObjectIdentifier.
     */
    public final String businessName    = "air";
    public final String objectIdentifier = "flightOption";

    private String flightOptionToken;
    private String status;
    private int totalDuration;
    private Date ticketTimeLimit;
    private String fareType;
    private List<Integer> stopDetails;
    private List<PaxInfo> travellerPriceDetail;
    private float amount;
    private List<RateInfo> charges;
    private String displayAmount;
    private List<PaymentGatewayInfo> paymentGatewayChargeDetails;
    private String vendor;
    private String provider;
    private List<KeyValue<String, String>> config;
    private boolean isDomestic;
    private boolean isPassportMandatory;
    private boolean instantBooking;
    private boolean isBookAndPayLater;
    private String bookAndPayLaterVoidDays;
    private LocationInfo tripLocationDetails;
    private long journeyDuration;
    /**
     * This list is kept on the proxy, not in the business object. It is filled by the constructor
     * and replaced only by setFlights.
     */
    private List<Group<List<FlightBOProxy>>> flights;
    private int stops;

    private String flightNumber;
    /**
     * Holds the last cast of _v to BusinessObject and is refreshed on every getValue() call.
     */
    private BusinessObject valueBusinessObject;

    private DxImage flightImage;
    private String tripType;
    private boolean isCheckAvailEnabled;

    private String displayOriginalAmount;
    private List<RateInfo> DisplayCharges;

    private List<Policy> policies;

    public FlightOptionBOProxy(BusinessObject businessObject) throws Exception {
        super(businessObject);

        // Repeats the assignment through setValue so that valueBusinessObject is set along with
        // _v.
        setValue(businessObject);


        //flight
        if(businessObject.getItems() != null) {

            // When getItems() is null, flights stays null instead of becoming an empty list, so
            // getFlights() then returns null.
            flights = new ArrayList<>();

            for (Group<List<BusinessObjectItem>> flight: businessObject.getItems()) {

                // Each source group becomes a new group that carries over its code and config.
                // Only its items are replaced by wrappers.
                Group<List<FlightBOProxy>> eachFlight = new Group<>();
                eachFlight.setCode(flight.getCode());
                eachFlight.setConfig(flight.getConfig());


                List<FlightBOProxy> flights1 = new ArrayList<>();

                // Items are wrapped in order, so group and item positions match the source. For
                // example, two groups holding 1 and 2 items give two groups of 1 and 2
                // FlightBOProxy objects. An exception from any wrapper constructor aborts the
                // whole build.
                for (BusinessObjectItem proxy: flight.getItem()) {
                    FlightBOProxy flightProxy = new FlightBOProxy(proxy);

                    flights1.add(flightProxy);
                }

                // Later changes to flights do not reach the business object's items, and the items
                // do not refresh flights either.
                eachFlight.setItem(flights1);
                flights.add(eachFlight);
            }
        }
    }

    public FlightOptionBOProxy() {


    }
    public String getFlightOptionToken() {
        return getValue().getToken();
    }

    public void setFlightOptionToken(String flightOptionToken) {
        getValue().setToken(flightOptionToken);
    }

    public String getStatus() {
        return getValue().getStatus();
    }

    public void setStatus(String status) {
        getValue().setStatus(status);
    }

    /**
     * Returns "" instead of null when the item has no vendor of type "default".
     */
    public String getProvider() {

        Vendor vendor = BaseBOExtensionMethods.FindVendorOfType(getValue(), "default");
        if (vendor != null)
            return vendor.getProvider();
        else
            return "";
    }

    /**
     * The provider is written onto the same "default" vendor that getProvider and getVendor read.
     */
    public void setProvider(String provider) {
        BaseBOExtensionMethods.SetVendorProviderOfType(getValue(), "default", provider);
    }

    /**
     * The vendor here is the name of the "default" vendor, with "" when that vendor is absent.
     */
    public String getVendor() {
        Vendor vendor = BaseBOExtensionMethods.FindVendorOfType(getValue(), "default");
        if (vendor != null)
            return vendor.getName();
        else
            return "";
    }

    private void setVendor(String vendor) {
        BaseBOExtensionMethods.SetVendorOfType(getValue(), "default", vendor);
    }

    public boolean isCheckAvailEnabled() {
        return getValue().isCheckAvailEnabled();
    }

    public void setCheckAvailEnabled(boolean checkAvailEnabled) {
        getValue().setCheckAvailEnabled(checkAvailEnabled);
    }

    public List<Integer> getStopDetails() {
        return getValue().getStopDetails();
    }

    public void setStopDetails(List<Integer> stopDetails) {
        getValue().setStopDetails(stopDetails);
    }

    public int getTotalDuration() {
        return getValue().getTotalDuration();
    }

    public void setTotalDuration(int totalDuration) {
        getValue().setTotalDuration(totalDuration);
    }

    public Date getTicketTimeLimit() {
        return getValue().getTicketTimeLimit();
    }

    public void setTicketTimeLimit(Date ticketTimeLimit) {
        getValue().setTicketTimeLimit(ticketTimeLimit);
    }

    public String getFareType() {
        return getValue().getFareType();
    }

    public void setFareType(String fareType) {
        getValue().setFareType(fareType);
    }

    public List<PaxInfo> getTravellerPriceDetail() {
        return getValue().getPaxInfo();
    }

    public void setTravellerPriceDetail(List<PaxInfo> travellerPriceDetail) {
        getValue().setPaxInfo(travellerPriceDetail);
    }

    public float getAmount() {
        return getValue().getAmount();
    }

    public void setAmount(float amount) {
        getValue().setAmount(amount);
    }


    /**
     * Charges and display charges are two separate lists: rate info and display rate info. Setting
     * one leaves the other unchanged.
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

    public void setDisplayCharges(List<RateInfo> DisplayCharges) {
        getValue().setDisplayRateInfo(DisplayCharges);
    }

    public List<PaymentGatewayInfo> getPaymentGatewayChargeDetails() {
        return getValue().getPaymentGatewayInfo();
    }

    public void setPaymentGatewayChargeDetails(List<PaymentGatewayInfo> paymentGatewayChargeDetails) {
        getValue().setPaymentGatewayInfo(paymentGatewayChargeDetails);
    }

    public List<KeyValue<String, String>> getConfig() {
        return getValue().getConfig();
    }

    public void setConfig(List<KeyValue<String, String>> config) {
        getValue().setConfig(config);
    }

    /**
     * Returns the list built by the constructor or the one last passed to setFlights. This getter
     * does not read the business object.
     */
    public List<Group<List<FlightBOProxy>>> getFlights() {
        return flights;
    }

    public void setFlights(List<Group<List<FlightBOProxy>>> flights) {
        this.flights = flights;
    }

    public List<Policy> getPolicies() {
        return getValue().getPolicies();
    }

    public void setPolicies(List<Policy> policies) {
        getValue().setPolicies(policies);
    }

    /**
     * The cast runs on every call, so _v is the source of truth. If _v holds something that is not
     * a BusinessObject, a ClassCastException is thrown here.
     */
    @Override
    public BusinessObject getValue() {
        valueBusinessObject = (BusinessObject) _v;
        return valueBusinessObject;
    }

    /**
     * Both fields must be assigned together, because getValue() derives its result from _v alone.
     */
    public void setValue(BusinessObject valueBusinessObject) {
        this.valueBusinessObject = valueBusinessObject;
        _v = valueBusinessObject;
    }

    /**
     * These flags are stored as map entries; a flag that was never put reads as false.
     */
    public boolean getIsDomestic() {
        // Boolean.TRUE.equals is used instead of unboxing, so a missing entry (null) gives false
        // rather than a NullPointerException. A non-Boolean value also gives false.
        return Boolean.TRUE.equals(getValue().getFlags().get("isDomestic"));
    }

    public void setIsDomestic(boolean isDomestic) {
        // The boolean is autoboxed, so calling this with false stores an explicit false entry
        // instead of removing the key.
        getValue().getFlags().put("isDomestic", isDomestic);
    }

    /**
     * Unlike the three flag-map booleans, book-and-pay-later is a plain property of the object.
     */
    public boolean isBookAndPayLater() {
        return getValue().isBookAndPayLater();
    }

    public void setBookAndPayLater(boolean bookAndPayLater) {
        getValue().setBookAndPayLater(bookAndPayLater);
    }

    public boolean getInstantBooking() {
        return Boolean.TRUE.equals(getValue().getFlags().get("instantBooking"));
    }

    public void setInstantBooking(boolean instantBooking) {
        getValue().getFlags().put("instantBooking", instantBooking);
    }

    public boolean getIsPassportMandatory() {
        return Boolean.TRUE.equals(getValue().getFlags().get("isPassportMandatory"));
    }

    public void setIsPassportMandatory(boolean isPassportMandatory) {
        getValue().getFlags().put("isPassportMandatory", isPassportMandatory);
    }

    public String getBookAndPayLaterVoidDays() {
        // The TP value is cast to String. Values written by the setter, which stores a String,
        // read back unchanged.
        return (String) BaseBOExtensions.GetTPItem(getValue(), "bookAndPayLaterVoidDays").getValue();
    }

    public void setBookAndPayLaterVoidDays(String bookAndPayLaterVoidDays) {
        BaseBOExtensions.SetTPItem(getValue(),"bookAndPayLaterVoidDays", bookAndPayLaterVoidDays);
    }

    /**
     * Returns the object's whole LocationInfo rather than a single endpoint.
     */
    public LocationInfo getTripLocationDetails() {
        return getValue().getLocationInfo();
    }

    public void setTripLocationDetails(LocationInfo tripLocationDetails) {
        getValue().setLocationInfo(tripLocationDetails);
    }

    public long getJourneyDuration() {
        return getValue().getJourneyDuration();
    }

    public void setJourneyDuration(long journeyDuration) {
        getValue().setJourneyDuration(journeyDuration);
    }

    public int getStops() {
        return getValue().getStops();
    }

    public void setStops(int stops) {
        getValue().setStops(stops);
    }

    public String getFlightNumber() {
        return getValue().getCode();
    }

    public void setFlightNumber(String flightNumber) {
        getValue().setCode(flightNumber);
    }

    public DxImage getFlightImage() {
        return BaseBOExtensionMethods.GetImageOfType(getValue(), "default");
    }

    public void setFlightImage(DxImage flightImage) {
        BaseBOExtensionMethods.SetImageOfType(getValue(), "default", flightImage);
    }

    public String getTripType() {
        // Returns "" when neither the tripType property nor the config has a value. For example,
        // with an empty tripType and config [("tripType","OneWay"), ("TRIPTYPE","Round")], both
        // keys match case-insensitively and the later one wins, so the result is "Round".
        String tripType = "";
        if (!TextUtils.isEmpty(getValue().getTripType())) {
            tripType = getValue().getTripType();
        } else {
            // falls back to the last "TripType" entry in the config
            KeyValue<String, String> tptItem = null;
            // When tripType is empty, getConfig() is dereferenced by the loop and each entry's key
            // by equalsIgnoreCase, so all of them must be non-null.
            for (KeyValue<String, String> config1: getValue().getConfig()) {

                if (config1.getKey().equalsIgnoreCase("TripType"))
                    tptItem = config1;
            }

            // If no config key matched, tripType keeps its initial "".
            if (tptItem != null)
                tripType = tptItem.getValue();
        }

        return tripType;
    }

    public void setTripType(String tripType) {
        getValue().setTripType(tripType);
    }

    public String getDisplayAmount() {
        return getValue().getDisplayAmount();
    }

    public void setDisplayAmount(String displayAmount) {
        getValue().setDisplayAmount(displayAmount);
    }

    /**
     * Both strike-through values are read straight from the object and have no setters on this
     * proxy.
     */
    public float getStrikeThroughAmount() {

        return getValue().getStrikeThroughAmount();
    }

    public String getDisplayStrikeThroughAmount() {

        return getValue().getDisplayStrikeThroughAmount();
    }

    /**
     * The display original amount is a preformatted string kept alongside displayAmount.
     */
    public String getDisplayOriginalAmount() {
        return getValue().getDisplayOriginalAmount();
    }

    public void setDisplayOriginalAmount(String displayOriginalAmount) {
        getValue().setDisplayOriginalAmount(displayOriginalAmount);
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
