/*
 * Collects the choices made on a filter or sort screen, such as rate, departure time, fare range,
 * dates, service, status, itinerary details, sort orders and a flag, so they can pass between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel handle the fields
 * in the same fixed order, which differs from the order the fields are declared, with the time
 * array written late. The setters store values as given, with no checks or copies, so unset fields
 * stay null, zero or false, and the two arrays keep their zero-filled defaults until replaced.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class FilterResponse implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild a response from a parcel and newArray to size
     * typed arrays during unparcelling.
     */
    public static final Creator<FilterResponse> CREATOR = new Creator<FilterResponse>() {
        @Override
        public FilterResponse createFromParcel(Parcel in) {
            return new FilterResponse(in);
        }

        @Override
        public FilterResponse[] newArray(int size) {
            return new FilterResponse[size];
        }
    };

    /**
     * Two zero-filled slots by default; a parcelled copy takes whatever array length, or null, was
     * written.
     */
    private int[] SELECTED_TIME_ARRAY = new int[2];
    private String SELECTED_RATE;
    private String SELECTED_DEPARTURE_TIME;
    private String SELECTED_FARE_START;
    private String SELECTED_FARE_END;
    /**
     * Null until set; after a parcel round trip a non-null list comes back as a new ArrayList
     * holding the same strings in order.
     */
    private List<String> SELECTED_FROM_MULTI_SELECTION_ARRAY;
    private String SELECTED_BUS_AMENITY_ARRAY;
    private String SELECTED_START_DATE;
    private int SELECTED_FARE_TYPE;
    private String SELECTED_END_DATE;
    /**
     * Three zero-filled slots by default, replaced wholesale by setSelectedDate or by the
     * parcelled array.
     */
    private int[] SELECTED_DATE_ARRAY = new int[3];
    private String SELECTED_SERVICE;
    private String SELECTED_STATUS;
    private String SELECTED_ITINERARY;
    private String SELECTED_BOOKING_REFERENCE_NUMBER;
    private String SELECTED_ITINERARY_NUMBER;
    private String SELECTED_ITINERARY_NAME;
    private String SELECTED_RATING_ORDER;
    private String SELECTED_PRICE_ORDER;
    private String SELECTED_OPERATOR_ORDER;
    private String SELECTED_FLAG;
    /**
     * Written as 1 or 0 and read back as true for any nonzero int.
     */
    private boolean booleanStatus;


    /**
     * Leaves every field at its declared default so callers fill only the choices that apply.
     */
    public FilterResponse() {
    }

    /**
     * Must read in the exact order writeToParcel writes; SELECTED_TIME_ARRAY, for example, is read
     * nineteenth, after the operator order, not first as declared, and moving it on one side only
     * would shift every later value.
     */
    protected FilterResponse(Parcel in) {
        this.SELECTED_RATE = in.readString();
        this.SELECTED_DEPARTURE_TIME = in.readString();
        this.SELECTED_FARE_START = in.readString();
        this.SELECTED_FARE_END = in.readString();
        // createStringArrayList pairs with writeStringList below, so the field must stay a list of
        // strings for both sides to agree.
        this.SELECTED_FROM_MULTI_SELECTION_ARRAY = in.createStringArrayList();
        this.SELECTED_BUS_AMENITY_ARRAY = in.readString();
        this.SELECTED_START_DATE = in.readString();
        this.SELECTED_END_DATE = in.readString();
        this.SELECTED_DATE_ARRAY = in.createIntArray();
        this.SELECTED_SERVICE = in.readString();
        this.SELECTED_STATUS = in.readString();
        this.SELECTED_ITINERARY = in.readString();
        this.SELECTED_BOOKING_REFERENCE_NUMBER = in.readString();
        this.SELECTED_ITINERARY_NUMBER = in.readString();
        this.SELECTED_ITINERARY_NAME = in.readString();
        this.SELECTED_RATING_ORDER = in.readString();
        this.SELECTED_PRICE_ORDER = in.readString();
        this.SELECTED_OPERATOR_ORDER = in.readString();
        this.SELECTED_TIME_ARRAY = in.createIntArray();
        this.SELECTED_FLAG = in.readString();
        // The int and the boolean come last; a new field appended after them on both sides leaves
        // the existing positions unchanged.
        this.SELECTED_FARE_TYPE = in.readInt();
        this.booleanStatus = in.readInt() != 0;
    }

    /**
     * Zero says the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; Parcel writes a marker for null and readString returns null for it,
        // so unset strings survive the round trip.
        dest.writeString(this.SELECTED_RATE);
        dest.writeString(this.SELECTED_DEPARTURE_TIME);
        dest.writeString(this.SELECTED_FARE_START);
        dest.writeString(this.SELECTED_FARE_END);
        dest.writeStringList(this.SELECTED_FROM_MULTI_SELECTION_ARRAY);
        dest.writeString(this.SELECTED_BUS_AMENITY_ARRAY);
        dest.writeString(this.SELECTED_START_DATE);
        dest.writeString(this.SELECTED_END_DATE);
        dest.writeIntArray(this.SELECTED_DATE_ARRAY);
        dest.writeString(this.SELECTED_SERVICE);
        dest.writeString(this.SELECTED_STATUS);
        dest.writeString(this.SELECTED_ITINERARY);
        dest.writeString(this.SELECTED_BOOKING_REFERENCE_NUMBER);
        dest.writeString(this.SELECTED_ITINERARY_NUMBER);
        dest.writeString(this.SELECTED_ITINERARY_NAME);
        dest.writeString(this.SELECTED_RATING_ORDER);
        dest.writeString(this.SELECTED_PRICE_ORDER);
        dest.writeString(this.SELECTED_OPERATOR_ORDER);
        dest.writeIntArray(this.SELECTED_TIME_ARRAY);
        dest.writeString(this.SELECTED_FLAG);
        dest.writeInt(this.SELECTED_FARE_TYPE);
        dest.writeInt(this.booleanStatus ? 1 : 0);
    }

    /**
     * Returns the stored array itself; edits by the caller change this response.
     */
    public int[] getSelectedTimeArray() {
        return SELECTED_TIME_ARRAY;
    }

    /**
     * Keeps the caller's array by reference, without a length check.
     */
    public void setSelectedTimeArray(int[] SELECTED_TIME_ARRAY) {
        this.SELECTED_TIME_ARRAY = SELECTED_TIME_ARRAY;
    }

    public String getSelectedRate() {
        return SELECTED_RATE;
    }

    public void setSelectedRate(String SELECTED_RATE) {
        this.SELECTED_RATE = SELECTED_RATE;
    }

    public String getSelectedDepartureTime() {
        return SELECTED_DEPARTURE_TIME;
    }

    public void setSelectedDepartureTime(String SELECTED_DEPARTURE_TIME) {
        this.SELECTED_DEPARTURE_TIME = SELECTED_DEPARTURE_TIME;
    }

    public String getSelectedFareStartValue() {
        return SELECTED_FARE_START;
    }

    /**
     * Whatever the parameter is called, this writes the start of the fare range, which
     * getSelectedFareStartValue returns.
     */
    public void setSelectedFareStartValue(String SELECTED_FARE_VALUE) {
        this.SELECTED_FARE_START = SELECTED_FARE_VALUE;
    }

    public String getSelectedFareEndValue() {
        return SELECTED_FARE_END;
    }

    /**
     * Writes the end of the fare range, stored independently of the start value with no ordering
     * rule between the two strings.
     */
    public void setSelectedFareEndValue(String SELECTED_FARE_VALUE) {
        this.SELECTED_FARE_END = SELECTED_FARE_VALUE;
    }

    public String getSelectedBusAmenityArray() {
        return SELECTED_BUS_AMENITY_ARRAY;
    }

    public void setSelectedBusAmenityArray(String SELECTED_BUS_AMENITY_ARRAY) {
        this.SELECTED_BUS_AMENITY_ARRAY = SELECTED_BUS_AMENITY_ARRAY;
    }

    /**
     * Returns the array held in SELECTED_DATE_ARRAY, by reference.
     */
    public int[] getSelectedDate() {
        return SELECTED_DATE_ARRAY;
    }

    /**
     * Replaces SELECTED_DATE_ARRAY with the caller's array, by reference.
     */
    public void setSelectedDate(int[] SELECTED_DATE) {
        this.SELECTED_DATE_ARRAY = SELECTED_DATE;
    }

    public String getSelectedEndDate() {
        return SELECTED_END_DATE;
    }

    public void setSelectedEndDate(String SELECTED_END_DATE) {
        this.SELECTED_END_DATE = SELECTED_END_DATE;
    }

    public String getSelectedStartDate() {
        return SELECTED_START_DATE;
    }

    public void setSelectedStartDate(String SELECTED_START_DATE) {
        this.SELECTED_START_DATE = SELECTED_START_DATE;
    }

    /**
     * Static accessor for the same CREATOR instance, for callers that reach it through a method.
     */
    public static Parcelable.Creator<FilterResponse> getCREATOR() {
        return CREATOR;
    }

    public String getSelectedService() {
        return SELECTED_SERVICE;
    }

    public void setSelectedService(String SELECTED_SERVICE) {
        this.SELECTED_SERVICE = SELECTED_SERVICE;
    }

    public String getSelectedStatus() {
        return SELECTED_STATUS;
    }

    public void setSelectedStatus(String SELECTED_STATUS) {
        this.SELECTED_STATUS = SELECTED_STATUS;
    }

    public String getSelectedItinerary() {
        return SELECTED_ITINERARY;
    }

    public void setSelectedItinerary(String SELECTED_ITINERARY) {
        this.SELECTED_ITINERARY = SELECTED_ITINERARY;
    }

    public String getSelectedBookingReferenceNumber() {
        return SELECTED_BOOKING_REFERENCE_NUMBER;
    }

    public void setSelectedBookingReferenceNumber(String SELECTED_BOOKING_REFERENCE_NUMBER) {
        this.SELECTED_BOOKING_REFERENCE_NUMBER = SELECTED_BOOKING_REFERENCE_NUMBER;
    }

    public String getSelectedItineraryNumber() {
        return SELECTED_ITINERARY_NUMBER;
    }

    public void setSelectedItineraryNumber(String SELECTED_ITINERARY_NUMBER) {
        this.SELECTED_ITINERARY_NUMBER = SELECTED_ITINERARY_NUMBER;
    }

    public String getSelectedItineraryName() {
        return SELECTED_ITINERARY_NAME;
    }

    public void setSelectedItineraryName(String SELECTED_ITINERARY_NAME) {
        this.SELECTED_ITINERARY_NAME = SELECTED_ITINERARY_NAME;
    }

    public String getSelectedOperatorOrder() {
        return SELECTED_OPERATOR_ORDER;
    }

    public void setSelectedOperatorOrder(String SELECTED_OPERATOR_ORDER) {
        this.SELECTED_OPERATOR_ORDER = SELECTED_OPERATOR_ORDER;
    }

    public String getSelectedPriceOrder() {
        return SELECTED_PRICE_ORDER;
    }

    public void setSelectedPriceOrder(String SELECTED_PRICE_ORDER) {
        this.SELECTED_PRICE_ORDER = SELECTED_PRICE_ORDER;
    }

    public String getSelectedRatingOrder() {
        return SELECTED_RATING_ORDER;
    }

    public void setSelectedRatingOrder(String SELECTED_RATING_ORDER) {
        this.SELECTED_RATING_ORDER = SELECTED_RATING_ORDER;
    }

    public int getSelectedFareType() {
        return SELECTED_FARE_TYPE;
    }

    public void setSelectedFareType(int SELECTED_FARE_TYPE) {
        this.SELECTED_FARE_TYPE = SELECTED_FARE_TYPE;
    }

    /**
     * Returns the live list; adding or removing items through it changes what writeToParcel will
     * send.
     */
    public List<String> getSelectedFromMultiSelectionArray() {
        return SELECTED_FROM_MULTI_SELECTION_ARRAY;
    }

    /**
     * Stores the list by reference; null is kept and round-trips as null.
     */
    public void setSelectedFromMultiSelectionArray(List<String> SELECTED_FROM_MULTI_SELECTION_ARRAY) {
        this.SELECTED_FROM_MULTI_SELECTION_ARRAY = SELECTED_FROM_MULTI_SELECTION_ARRAY;
    }

    @Override
    public String toString() {
        // Arrays print element by element and the multi-selection list prints through its own
        // toString.
        return "FilterResponse{" +
                "SELECTED_RATE='" + SELECTED_RATE + '\'' +
                ", SELECTED_DEPARTURE_TIME='" + SELECTED_DEPARTURE_TIME + '\'' +
                ", SELECTED_FARE_START='" + SELECTED_FARE_START + '\'' +
                ", SELECTED_FARE_END='" + SELECTED_FARE_END + '\'' +
                ", SELECTED_FROM_MULTI_SELECTION_ARRAY=" + SELECTED_FROM_MULTI_SELECTION_ARRAY +
                ", SELECTED_BUS_AMENITY_ARRAY='" + SELECTED_BUS_AMENITY_ARRAY + '\'' +
                ", SELECTED_START_DATE='" + SELECTED_START_DATE + '\'' +
                ", SELECTED_FARE_TYPE=" + SELECTED_FARE_TYPE +
                ", SELECTED_END_DATE='" + SELECTED_END_DATE + '\'' +
                ", SELECTED_DATE_ARRAY=" + Arrays.toString(SELECTED_DATE_ARRAY) +
                ", SELECTED_SERVICE='" + SELECTED_SERVICE + '\'' +
                ", SELECTED_STATUS='" + SELECTED_STATUS + '\'' +
                ", SELECTED_ITINERARY='" + SELECTED_ITINERARY + '\'' +
                ", SELECTED_BOOKING_REFERENCE_NUMBER='" + SELECTED_BOOKING_REFERENCE_NUMBER + '\'' +
                ", SELECTED_ITINERARY_NUMBER='" + SELECTED_ITINERARY_NUMBER + '\'' +
                ", SELECTED_ITINERARY_NAME='" + SELECTED_ITINERARY_NAME + '\'' +
                ", SELECTED_RATING_ORDER='" + SELECTED_RATING_ORDER + '\'' +
                ", SELECTED_PRICE_ORDER='" + SELECTED_PRICE_ORDER + '\'' +
                ", SELECTED_OPERATOR_ORDER='" + SELECTED_OPERATOR_ORDER + '\'' +
                ", SELECTED_FLAG='" + SELECTED_FLAG + '\'' +
                ", SELECTED_TIME_ARRAY=" + Arrays.toString(SELECTED_TIME_ARRAY) +
                ", SELECTED_TIME_ARRAY=" + Arrays.toString(SELECTED_TIME_ARRAY) +
                "', booleanStatus=" + booleanStatus +
                '}';
    }

    /**
     * SELECTED_FLAG is parcelled just before the fare type.
     */
    public String getSelectedFlag() {
        return SELECTED_FLAG;
    }

    public void setSelectedFlag(String SELECTED_FLAG) {
        this.SELECTED_FLAG = SELECTED_FLAG;
    }

    /**
     * False until setBooleanStatus is called or a parcel sets it.
     */
    public boolean isBooleanStatus() {
        return booleanStatus;
    }

    public void setBooleanStatus(boolean booleanStatus) {
        this.booleanStatus = booleanStatus;
    }
}
