/*
 * Presents a bus schedule as typed properties over one wrapped BusinessObject held by BaseBOProxy.
 * Most accessors read and write straight through to that object. Scalars map to its fields, named
 * strings map to BaseBOExtensions TP items, stop lists map to coded groups in its stop-info
 * collection, and layout figures map to key/value seat-layout entries chosen by a type string.
 * Seats work differently: the constructor copies the first item group into a local list of
 * BusSeatBOProxy, the seat setters replace only that list, and toBusinessObject writes the
 * proxies' items back into the first group. Call toBusinessObject before passing the object on if
 * the seat list has changed.
 */
package com.belmeto.sdk.models.business.bus;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.DocumentType;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.PaymentGatewayInfo;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.PromotionInfo;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.RuleInfo;
import com.belmeto.sdk.models.common.StopInfo;
import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unchecked","unused","WeakerAccess"})
public class BusBOProxy extends BaseBOProxy<BusinessObject> {

    // Assigned only by setValue, setValueBusinessObject and toBusinessObject in this class, so it
    // can lag behind the wrapped value until one of those runs.
    private BusinessObject valueBusinessObject;
    private List<BusSeatBOProxy> seatTypes;
    private List<DocumentType> documentType;
    public int cancellationPeriod;

    private List<StopInfo> arrivalPoints;
    private List<StopInfo> enroutePoints;

    private List<StopInfo> halts;

    private List<StopInfo> departurePoints;
    // Local seat state and the only seat data that toBusinessObject writes back into the wrapped
    // object. It starts as an empty list, so objects built without items still return a list from
    // getSeats.
    private List<BusSeatBOProxy> seats = new ArrayList<>();
    private List<AmenityInfo> busFacilities;
    private List<RateInfo> charges;
    private List<RateInfo> displayCharges;
    private List<Policy> policies;
    private List<DxImage> busImages;
    private List<PromotionInfo> promotions;
    private List<PaymentGatewayInfo> paymentGatewayChargeDetails;
    // Kept only on the proxy, unlike most properties here. It is not written into the wrapped
    // object and is not carried by toBusinessObject.
    private String boardingStatus;
    private String seatLockToken;
    private int ratersCount;
    private String tripType;
    private int seatSelectionLimit;

    public List<StopInfo> getEnroutePoints()
    {
        // Stops live in a coded group of the stop-info collection. Enroute stops use the code
        // "enrouteCities", not the property name, so anything else reading them must use that same
        // code.
        return BaseBOExtensions.<List<StopInfo>>FindInGroupCollectionWithCode(((BusinessObject)getValue()).getStopInfo(), "enrouteCities");
    }

    public void setEnroutePoints(List<StopInfo> value)
    {
        // The passed list is handed to SetInGroupOfCollectionWithCode under "enrouteCities".
        BaseBOExtensions.<List<StopInfo>>SetInGroupOfCollectionWithCode(((BusinessObject)getValue()).getStopInfo(), "enrouteCities", value);
    }

    public List<DxImage> getBusImages()
    {
        // Bus images are simply the wrapped object's general image list, so they share storage
        // with any other image reader.
        return ((BusinessObject)getValue()).getImages();
    }

    public void setBusImages(List<DxImage> value)
    {
        ((BusinessObject)getValue()).setImages(value);
    }

    public BusinessObject getValueBusinessObject() {
        return valueBusinessObject;
    }

    public void setValueBusinessObject(BusinessObject valueBusinessObject) {
        this.valueBusinessObject = valueBusinessObject;
    }

    // Builds the proxy around an existing object and copies its seats into the local list. Any
    // exception from the base constructor or from seat wrapping propagates, as the throws clause
    // declares.
    public BusBOProxy(BusinessObject businessObject) throws Exception {
        super(businessObject);

        // Without items the field keeps its initial empty list. An items list that exists but is
        // empty makes get(0) below throw IndexOutOfBoundsException, so at least one group is
        // required whenever items is non-null.
        if(((BusinessObject)getValue()).getItems() != null)
        {
            seats = new ArrayList<>();
            // Only the first group is read, and any later groups are ignored. This is the same
            // group that toBusinessObject later overwrites, which keeps the two in step.
            List<BusinessObjectItem> items = ((BusinessObjectGroup<List<BusinessObjectItem>>)((BusinessObject)getValue()).getItems().get(0)).getItem();
            for (BusinessObjectItem item: items) {
                // Each item is wrapped in its own BusSeatBOProxy, and list order follows the
                // group's item order.
                BusSeatBOProxy bi = new BusSeatBOProxy(item);
                seats.add(bi);
            }
        }
    }

    // Sets nothing itself. The wrapped object is expected to arrive later through setValue before
    // any delegating accessor is used.
    public BusBOProxy()
    {

    }

    public String getScheduleID()
    {
        // Reads the same id field as getID, so the schedule ID and the ID are always equal.
        return getValue().getId();
    }

    public void setScheduleID(String value)
    {
        getValue().setId(value);
    }

    public  String getTemplateID()
    {
        // The TP item's value is cast to String, so a non-string value stored under "templateId"
        // raises ClassCastException. The same pattern applies to every string TP getter below.
        return (String)BaseBOExtensions.GetTPItem(getValue(), "templateId").getValue();
    }

    public  void setTemplateID(String value)
    {
        BaseBOExtensions.SetTPItem(getValue(), "templateId",value);
    }

    public  String getScheduleCode()
    {
        return (String)BaseBOExtensions.GetTPItem(getValue(), "scheduleCode").getValue();
    }

    public  void setScheduleCode(String value)
    {
        BaseBOExtensions.SetTPItem(getValue(), "scheduleCode",value);
    }

    public  String getRouteCode()
    {
        return (String)BaseBOExtensions.GetTPItem(getValue(), "routeCode").getValue();
    }

    public  void setRouteCode(String value)
    {
        BaseBOExtensions.SetTPItem(getValue(), "routeCode",value);
    }

    public  Vendor getVendorInfo()
    {
        // The vendor is looked up by the type "default". setVendorInfo writes under the same type,
        // so the two stay paired.
        return BaseBOExtensionMethods.FindVendorOfType(getValue(), "default");
    }

    public  void setVendorInfo(Vendor value)
    {
        BaseBOExtensionMethods.SetVendorOfType(getValue(), "default",value);
    }

    public  String getDepartureCode()
    {
        return (String)BaseBOExtensions.GetTPItem(getValue(), "departureCode").getValue();
    }


    public  void setDepartureCode(String value)
    {
        BaseBOExtensions.SetTPItem(getValue(), "departureCode",value);
    }

    public  String getDepartureLocation()
    {
        // CheckLocation runs on the wrapped object before the locationInfo chain is dereferenced.
        // Every location getter and setter here does the same.
        BaseBOExtensionMethods.CheckLocation(getValue());
        // The departure location is the name of the from-location inside the location info. The
        // arrival location reads the to-location.
        return getValue().getLocationInfo().getFromLocation().getName();
    }

    public  void setDepartureLocation(String value)
    {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getFromLocation().setName(value);
    }

    public  String getArrivalCode()
    {
        return (String)BaseBOExtensions.GetTPItem(getValue(), "arrivalCode").getValue();
    }

    public  void setArrivalCode(String value)
    {
        BaseBOExtensions.SetTPItem(getValue(), "arrivalCode",value);
    }

    public  String getArrivalLocation()
    {
        BaseBOExtensionMethods.CheckLocation(getValue());
        // The arrival name comes from the to-location. The arrival code, by contrast, is a
        // separate TP item that these location calls do not update.
        return getValue().getLocationInfo().getToLocation().getName();
    }

    public  void setArrivalLocation(String value)
    {
        BaseBOExtensionMethods.CheckLocation(getValue());
        getValue().getLocationInfo().getToLocation().setName(value);
    }

    public  String getOperatorCode()
    {
        return (String)BaseBOExtensions.GetTPItem(getValue(), "operatorCode").getValue();
    }

    public  void setOperatorCode(String value)
    {
        BaseBOExtensions.SetTPItem(getValue(), "operatorCode",value);
    }

    public   String getOperatorName()
    {
        return (String)BaseBOExtensions.GetTPItem(getValue(), "operatorName").getValue();
    }

    public  void setOperatorName(String value)
    {
        BaseBOExtensions.SetTPItem(getValue(), "operatorName", value);
    }

    public   Date getDepartureDateTime()
    {
        // Departure and arrival times are the start and end dates of the wrapped object's date
        // info.
        return getValue().getDateInfo().getStartDate();
    }

    public   void setDepartureDateTime(Date value)
    {
        getValue().getDateInfo().setStartDate(value);
    }

    public   Date getArrivalDateTime()
    {
        return getValue().getDateInfo().getEndDate();
    }

    public   void setArrivalDateTime(Date value)
    {
        getValue().getDateInfo().setEndDate(value);
    }

    public   String getTripType()
    {
        return getValue().getTripType();
    }

    public   void setTripType(String value)
    {
        getValue().setTripType(value);
    }

    public   String getBusType()
    {
        return getValue().getType();
    }

    public   void setBusType(String value)
    {
        getValue().setType(value);
    }

    public   int getAvailableSeats()
    {
        // Available seats come from the availability count. This is separate from the seat-layout
        // "seats" entry read by getNoOfSeats.
        return getValue().getAvailabilityCount();
    }

    public   void setAvailableSeats(int value)
    {
        getValue().setAvailabilityCount(value);
    }

    public   float getBaseFare()
    {
        // The base fare is the numeric amount. setBaseFare changes only this value and leaves the
        // display amount and strike-through strings as they are.
        return getValue().getAmount();
    }

    public   float getStrikeThroughAmount()
    {
        return getValue().getStrikeThroughAmount();
    }

    public   String getDisplayStrikeThroughAmount()
    {
        return getValue().getDisplayStrikeThroughAmount();
    }

    public   String getDisplayAmount()
    {
        return getValue().getDisplayAmount();
    }

    public   void setBaseFare(float value)
    {
        getValue().setAmount(value);
    }

    public   long getJourneyTime()
    {
        // The journey time is the wrapped journey duration, returned as a long with no conversion.
        return getValue().getJourneyDuration();
    }

    public   void setJourneyTime(long value)
    {
        getValue().setJourneyDuration(value);
    }

    public  List<StopInfo> getDeparturePoints()
    {
        // Departure points use the stop-info group code "departurePoints". Arrival points use
        // "arrivalPoints" and halts use "halts".
        return BaseBOExtensions.<List<StopInfo>>FindInGroupCollectionWithCode(((BusinessObject)getValue()).getStopInfo(), "departurePoints");
    }

    public  void setDeparturePoints(List<StopInfo> value)
    {
        // The value argument is passed along with the code.
        BaseBOExtensions.<List<StopInfo>>SetInGroupOfCollectionWithCode(((BusinessObject)getValue()).getStopInfo(), "departurePoints", value);
    }

    public  List<StopInfo> getArrivalPoints()
    {
        return BaseBOExtensions.<List<StopInfo>>FindInGroupCollectionWithCode(((BusinessObject)getValue()).getStopInfo(), "arrivalPoints");
    }

    public  void setArrivalPoints(List<StopInfo> value)
    {
        // As with the other stop setters, the argument is passed along with the code.
        BaseBOExtensions.<List<StopInfo>>SetInGroupOfCollectionWithCode(((BusinessObject)getValue()).getStopInfo(), "arrivalPoints", value);
    }

    public   String getBusToken()
    {
        return getValue().getToken();
    }

    public   void setBusToken(String value)
    {
        // Writes the token argument into the token field read by getBusToken.
        getValue().setToken(value);
    }

    public   String getID()
    {
        // Same id as getScheduleID. Writing through either setter changes both getters.
        return getValue().getId();
    }

    public   void setID(String value)
    {
        getValue().setId(value);
    }

    public   String getName()
    {
        return getValue().getName();
    }

    public   void setName(String value)
    {
        getValue().setName(value);
    }

    // Bus Layout Code

    public   int getDeckCount()
    {
        // Looks up the "deck" layout entry, calling GetSeatLayoutOfType twice. When no entry
        // exists it returns 0, otherwise the key slot holds the deck count. A stored 0 and a
        // missing entry therefore read the same.
        return (Integer)(BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "deck") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "deck").getKey());
    }

    public   void setDeckCount(int value)
    {
        // A count goes in the key slot, and -1 is passed for the unused value slot. The other
        // count setters follow the same pattern.
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "deck", value, -1);
    }

    public   int getTotalRows()
    {
        // The "total" entry holds both dimensions: rows in the key slot and columns in the value
        // slot.
        return (Integer) (BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "total") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "total").getKey());
    }

    public   void setTotalRows(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "total",value, -1);
    }

    public   int getTotalCols()
    {
        // The column count is the value slot of the same "total" entry that getTotalRows reads. It
        // is 0 when that entry is missing.
        return (Integer) (BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "total") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "total").getValue());
    }

    public   void setTotalCols(int value)
    {
        // -1 goes in the key slot here, the reverse of setTotalRows, because this setter targets
        // the column half.
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "total",-1, value);
    }

    public   int getNoOfSeats()
    {
        // The seat, sleeper and slumbrate counts each have their own layout type and use only the
        // key slot.
        return (Integer) (BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "seats") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "seats").getKey());
    }

    public   void setNoOfSeats(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "seats",value, -1);
    }

    public   int getNoOfSleepers()
    {
        return (Integer) (BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "sleepers") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "sleepers").getKey());
    }

    public  void setNoOfSleepers(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "sleepers", value, -1);
    }

    public   int getNoOfSlumbrate()
    {
        return (Integer) (BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "slumbrate") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "slumbrate").getKey());
    }

    public   void setNoOfSlumbrate(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "slumbrate",value, -1);
    }

    public   int getDriverRowNo()
    {
        // Position entries store a row in the key slot and a column in the value slot. For
        // example, the driver's row is the key of the "driver" entry and getDriverColNo reads its
        // value, and each reads 0 if the entry is absent.
        return (Integer) (BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "driver") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "driver").getKey());
    }

    public   void setDriverRowNo(int value)
    {
        // The row setter passes -1 for the column slot, and setDriverColNo passes -1 for the row
        // slot. Door and toilet positions follow the same rule.
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "driver",value, -1);
    }

    public   int getDriverColNo()
    {
        return (Integer)(BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "driver") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "driver").getValue());
    }

    public   void setDriverColNo(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "driver",-1, value);
    }

    public   int getDoor1RowNo()
    {
        // Door 1, door 2 and the toilet each have their own layout type, using the same row-key
        // and column-value layout as the driver.
        return (Integer)(BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "door1") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "door1").getKey());
    }


    public   void setDoor1RowNo(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "door1",value, -1);
    }

    public   int getDoor1ColNo()
    {
        return (Integer)(BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "door1") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "door1").getValue());
    }

    public   void setDoor1ColNo(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "door1",-1, value);
    }

    public   int getDoor2RowNo()
    {
        return (Integer)(BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "door2") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "door2").getKey());
    }


    public   void setDoor2RowNo(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "door2", value, -1);
    }

    public   int getDoor2ColNo()
    {
        return (Integer)(BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "door2") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "door2").getValue());
    }

    public   void setDoor2ColNo(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "door2",-1, value);
    }


    public   int getToiletRowNo()
    {
        return (Integer)(BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "toilet") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "toilet").getKey());
    }

    public   void setToiletRowNo(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "toilet",value, -1);
    }

    public   int getToiletColNo()
    {
        return (Integer)(BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "toilet") == null ? 0 : BaseBOExtensionMethods.GetSeatLayoutOfType(getValue(), "toilet").getValue());
    }

    public   void setToiletColNo(int value)
    {
        BaseBOExtensionMethods.SetSeatLayoutOfType(getValue(), "toilet",-1, value);
    }

    public   List<BusSeatBOProxy> getSeatTypes()
    {
        // Returns the same list as getSeats, not the seatTypes field. Both names read and write
        // one shared seat list.
        return seats;
    }

    public   void setSeatTypes(List<BusSeatBOProxy> value)
    {
        // Replaces the shared list by reference. Passing null makes toBusinessObject leave the
        // wrapped items untouched.
        seats = value;
    }

    public List<BusSeatBOProxy> getSeats()
    {
        return seats;
    }


    public void setSeats(List<BusSeatBOProxy> value)
    {
        seats = value;
    }


    public List<AmenityInfo> getBusFacilities()
    {
        return ((BusinessObject)getValue()).getAmenities();
    }

    public void setBusFacilities(List<AmenityInfo> value)
    {
        ((BusinessObject)getValue()).setAmenities(value);
    }


    public List<StopInfo> getHalts()
    {
        // Halts use the stop-info group code "halts", which matches the property name.
        return BaseBOExtensions.<List<StopInfo>>FindInGroupCollectionWithCode(((BusinessObject)getValue()).getStopInfo(), "halts");
    }

    public void setHalts(List<StopInfo> value)
    {
        // The value is forwarded with the code "halts".
        BaseBOExtensions.<List<StopInfo>>SetInGroupOfCollectionWithCode(((BusinessObject)getValue()).getStopInfo(), "halts", value);
    }


    public int getCancellationPeriod()
    {
        // Read from the wrapped object, not from the public cancellationPeriod field of this
        // proxy.
        return getValue().getCancellationPeriod();
    }

    public void setCancellationPeriod(int value)
    {
        getValue().setCancellationPeriod(value);
    }


    public List<PromotionInfo> getPromotions()
    {
        return ((BusinessObject)getValue()).getPromotionInfo();
    }

    public void setPromotions(List<PromotionInfo> value)
    {
        ((BusinessObject)getValue()).setPromotionInfo(value);
    }


    public List<Policy> getPolicies()
    {
        return ((BusinessObject)getValue()).getPolicies();
    }

    public void setPolicies(List<Policy> value)
    {
       ((BusinessObject)getValue()).setPolicies(value);
    }


    public List<RateInfo> getCharges()
    {
        return ((BusinessObject)getValue()).getRateInfo();
    }

    public void setCharges(List<RateInfo> value)
    {
        ((BusinessObject)getValue()).setRateInfo(value);
    }


    public List<RateInfo> getDisplayCharges()
    {
        return ((BusinessObject)getValue()).getDisplayRateInfo();
    }

    public void setDisplayCharges(List<RateInfo> value)
    {
        ((BusinessObject)getValue()).setDisplayRateInfo(value);
    }


    public List<PaymentGatewayInfo> getPaymentGatewayChargeDetails()
    {
        return ((BusinessObject)getValue()).getPaymentGatewayInfo();
    }

    public void setPaymentGatewayChargeDetails(List<PaymentGatewayInfo> value)
    {
        ((BusinessObject)getValue()).setPaymentGatewayInfo(value);
    }

    @Override
    public String getBusinessName()
    {
        // Returns the fixed name "bus". getObjectIdentifier returns the same string.
        return "bus";
    }

    @Override
    public String getObjectIdentifier()
    {
        return "bus";
    }

    // Sets valueBusinessObject to the current wrapped value and returns it. The seat items built
    // below become the items of its first group, where the constructor reads them.
    public BusinessObject toBusinessObject()
    {
        // Keeps a reference to _v itself, so the returned object is the wrapped one and not a
        // copy.
        valueBusinessObject = (BusinessObject)_v;

        // With seats null, the wrapped object's items are left exactly as they were.
        if(seats != null)
        {
            Group<List<BusinessObjectItem>> grp = new Group<List<BusinessObjectItem>>();

            List<BusinessObjectItem> items = new ArrayList<BusinessObjectItem>();
            for (BusSeatBOProxy proxy: seats)
            {
                // Each seat proxy's wrapped value is cast to BusinessObjectItem, and list order
                // follows the seats list. For example, three seat proxies produce three items in
                // the same order.
                items.add((BusinessObjectItem)proxy.getValue());
            }

            grp.setItem(items);
            // Only the first group's items are replaced. If items is null, the list built above is
            // discarded, and an empty items list would throw on get(0).
            if (valueBusinessObject.getItems() != null)
                valueBusinessObject.getItems().get(0).setItem(grp.getItem());
        }

        return valueBusinessObject;
    }



    public void setValue(BusinessObject businessObject) {
        this.valueBusinessObject = businessObject;
        // Sets both references together so toBusinessObject and getValueBusinessObject see the
        // same object as the delegating accessors.
        this._v = this.valueBusinessObject;
    }

    public List<DocumentType> getDocumentType() {
        // Document types are the wrapped object's document list.
        return ((BusinessObject)getValue()).getDocuments();
    }

    public void setDocumentType(List<DocumentType> value) {
        ((BusinessObject)getValue()).setDocuments(value);
    }

    public void setHasSpecialDeal(boolean hasSpecialDeal) {
        getValue().setHasSpecialDeal(hasSpecialDeal);
    }

    public boolean isHasSpecialDeal() {
        return getValue().isHasSpecialDeal();
    }

    public String getBoardingStatus() {
        // Returns only the proxy-local value that was last set. It is null until setBoardingStatus
        // is called.
        return boardingStatus;
    }

    public void setBoardingStatus(String boardingStatus) {
        this.boardingStatus = boardingStatus;
    }

    public String getSeatLockToken() {
        // The seat lock token is stored as the TP item "seatLockToken", separate from the bus
        // token field used by getBusToken.
        return (String)BaseBOExtensions.GetTPItem(getValue(), "seatLockToken").getValue();
    }

    public void setSeatLockToken(String seatLockToken) {
        BaseBOExtensions.SetTPItem(getValue(), "seatLockToken",seatLockToken);
    }

    public int getRatersCount() {
        return  getValue().getRatersCount();
    }

    public void setRatersCount(int ratersCount) {
        this.getValue().setRatersCount(ratersCount);
    }

    public int getSeatSelectionLimit() {
        // The limit is stored as a string TP item and parsed on every read. For example,
        // setSeatSelectionLimit(6) stores "6", and this method returns 6.
        String val = (String)BaseBOExtensions.GetTPItem(getValue(), "seatSelectionLimit").getValue();
        // A non-numeric or null string makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(val);
    }

    public void setSeatSelectionLimit(int seatSelectionLimit) {
        // String.valueOf keeps the stored form a plain decimal string, which is the form the
        // getter's parseInt expects.
        BaseBOExtensions.SetTPItem(getValue(), "seatSelectionLimit",String.valueOf( seatSelectionLimit));
    }

    public RuleInfo getRuleInfo() {
        // Rule info is the wrapped object's rule detail info.
        return getValue().getRuleDetailInfo();
    }

    public void setRuleInfo(RuleInfo ruleInfo) {
        getValue().setRuleDetailInfo(ruleInfo);
    }

    public HashMap<String, Boolean> getFlags() {
        return ((BusinessObject)getValue()).getFlags();
    }

    public void setFlags(HashMap<String, Boolean> flags) {
        ((BusinessObject)getValue()).setFlags(flags);
    }

    public int getExpiryPeriod() {
        // The expiry period is read from and written to the wrapped object with no conversion.
        return getValue().getExpiryPeriod();
    }

    public void setExpiryPeriod(int expiryPeriod) {
        getValue().setExpiryPeriod(expiryPeriod);
    }
}
