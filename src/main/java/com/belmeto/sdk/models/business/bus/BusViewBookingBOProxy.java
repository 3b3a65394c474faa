/*
 * Wraps a BusinessObject as a viewed bus booking, with accessors that read and write through to
 * the wrapped object. Departure and arrival map to the from and to locations, departure time to
 * the date info's start date, and bus type to the object type. Schedule code, operator code and
 * operator name are TP items keyed by those names. Booking mode type is the exception: it lives
 * only in a field on the proxy. Both getBusinessName and getObjectIdentifier return "bus".
 */
package com.belmeto.sdk.models.business.bus;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.Date;

public class BusViewBookingBOProxy extends BaseBOProxy<BusinessObject> {

    private String _bookingModeType;
    private Location arrivalLocation;
    private String bookingModeType;
    private String busType;
    private String businessName;
    private Date departureDateTime;
    private Location departureLocation;
    private String id;
    private String name;
    private String objectIdentifier;
    private String operatorCode;
    private String operatorName;
    private String scheduleCode;

    public BusViewBookingBOProxy(BusinessObject bo) throws Exception {
        super(bo);
    }

    public BusViewBookingBOProxy() {
        super();
    }

    public String getID() {
        return this.getValue().getId();
    }

    public void setID(String iD) {
        this.getValue().setId(iD);
    }

    public String getName() {
        return this.getValue().getName();
    }
    
    public void setName(String name) {
        this.getValue().setName(name);
    }

    /**
     * This getter, like the other three location accessors, runs CheckLocation on the wrapped
     * object before dereferencing its location info.
     */
    public Location getDepartureLocation() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return this.getValue().getLocationInfo().getFromLocation();
    }

    public void setDepartureLocation(Location departureLocation) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        this.getValue().getLocationInfo().setFromLocation(departureLocation);
    }

    public Location getArrivalLocation() {
        BaseBOExtensionMethods.CheckLocation(getValue());
        return this.getValue().getLocationInfo().getToLocation();
    }

    public void setArrivalLocation(Location arrivalLocation) {
        BaseBOExtensionMethods.CheckLocation(getValue());
        this.getValue().getLocationInfo().setToLocation(arrivalLocation);
    }

    public Date getDepartureDateTime() {
        return this.getValue().getDateInfo().getStartDate();
    }

    public void setDepartureDateTime(Date departureDateTime) {
        this.getValue().getDateInfo().setStartDate(departureDateTime);
    }



    

    /**
     * Each TP-backed getter casts the stored value to String, so a value of another type under
     * that key throws ClassCastException.
     */
    public String getScheduleCode() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "scheduleCode").getValue();
    }

    public void setScheduleCode(String scheduleCode) {
        BaseBOExtensions.SetTPItem(getValue(), "scheduleCode", scheduleCode);
    }

    /**
     * Held in the proxy's own field rather than on the wrapped object, so getValue() does not
     * carry it, and a new proxy over the same object starts with null.
     */
    public String getBookingModeType() {
        return _bookingModeType;
    }

    public void setBookingModeType(String bookingModeType) {
        _bookingModeType = bookingModeType;
    }
    

    public String getOperatorCode() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "operatorCode").getValue();
    }

    public void setOperatorCode(String operatorCode) {
        BaseBOExtensions.SetTPItem(getValue(), "operatorCode", operatorCode);
    }

    public String getOperatorName() {
        return (String) BaseBOExtensions.GetTPItem(getValue(), "operatorName").getValue();
    }

    public void setOperatorName(String operatorName) {
        BaseBOExtensions.SetTPItem(getValue(), "operatorName", operatorName);
    }

    public String getBusType() {
        return this.getValue().getType();
    }

    public void setBusType(String busType) {
        this.getValue().setType(busType);
    }   

    @Override
    public String getBusinessName() {
        return "bus";
    }

    @Override
    public String getObjectIdentifier() {
        return "bus";
    }

}
