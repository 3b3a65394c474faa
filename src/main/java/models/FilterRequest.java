/*
 * Bundles the settings a date or filter picker needs, such as title, picker type, date values,
 * minimum and maximum date flags and display text, so they can pass between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor handle the fields in one fixed order,
 * storing booleans as 1 or 0 ints and reading them back with nonzero tests. The two-argument
 * setDisplayDate keeps the display text and the date values in step by deriving the values from
 * its strings through Tools.getDate.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import utils.Tools;

public class FilterRequest implements Parcelable {

    public static final Creator<FilterRequest> CREATOR = new Creator<FilterRequest>() {
        @Override
        public FilterRequest createFromParcel(Parcel source) {
            return new FilterRequest(source);
        }

        @Override
        public FilterRequest[] newArray(int size) {
            return new FilterRequest[size];
        }
    };
    /**
     * Defaults to true, and the string fields below start with fixed text, so a request built with
     * the no-argument constructor already holds these values before any setter runs.
     */
    private boolean SHOW_TODAY_TOMORROW_DATE = true;
    private String TITLE = "title";
    private int PICKER_TYPE;
    /**
     * Starts as a zero-filled three-element array; the Parcel constructor replaces it with an
     * array of whatever length was written.
     */
    private int[] DATEVALUE = new int[3];
    private String DATETYPE;
    private boolean SET_MIN_DATE;
    private String FILER_TYPE = "filter_type";
    private int cutOffDays;
    private boolean setMaxDate;
    private String displayDate;
    private int[] maxDateValue = new int[3];
    private boolean isSeparateRoundTrip = false;
    private String airFilterType = "air_filter_type";

    private int[] NEXTDATEVALUE = new int[3];

    public FilterRequest() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field has to go at the
     * same position on both sides, or every later value lands in the wrong field.
     */
    protected FilterRequest(Parcel in) {
        this.TITLE = in.readString();
        this.PICKER_TYPE = in.readInt();
        this.DATEVALUE = in.createIntArray();
        this.DATETYPE = in.readString();
        // Any nonzero int reads as true, matching the 1 or 0 written for each boolean.
        this.SET_MIN_DATE = in.readInt() != 0;
        this.SHOW_TODAY_TOMORROW_DATE = in.readInt() != 0;
        this.FILER_TYPE = in.readString();
        this.cutOffDays = in.readInt();
        this.setMaxDate = in.readInt() != 0;
        this.displayDate = in.readString();
        this.maxDateValue = in.createIntArray();
        this.isSeparateRoundTrip = in.readInt() != 0;
        this.airFilterType = in.readString();
        this.NEXTDATEVALUE = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TITLE);
        dest.writeInt(this.PICKER_TYPE);
        dest.writeIntArray(this.DATEVALUE);
        dest.writeString(this.DATETYPE);
        dest.writeInt(this.SET_MIN_DATE ? 1 : 0);
        dest.writeInt(this.SHOW_TODAY_TOMORROW_DATE ? 1 : 0);
        dest.writeString(this.FILER_TYPE);
        dest.writeInt(this.cutOffDays);
        dest.writeInt(this.setMaxDate ? 1 : 0);
        dest.writeString(this.displayDate);
        dest.writeIntArray(this.maxDateValue);
        dest.writeInt(this.isSeparateRoundTrip ? 1 : 0);
        dest.writeString(this.airFilterType);
        dest.writeIntArray(this.NEXTDATEVALUE);
    }

    public boolean isSetMaxDate() {
        return setMaxDate;
    }

    public void setSetMaxDate(boolean setMaxDate) {
        this.setMaxDate = setMaxDate;
    }

    public boolean isSHOW_TODAY_TOMORROW_DATE() {
        return SHOW_TODAY_TOMORROW_DATE;
    }

    public void setSHOW_TODAY_TOMORROW_DATE(boolean SHOW_TODAY_TOMORROW_DATE) {
        this.SHOW_TODAY_TOMORROW_DATE = SHOW_TODAY_TOMORROW_DATE;
    }

    public int getCutOffDays() {
        return cutOffDays;
    }

    public void setCutOffDays(int cutOffDays) {
        this.cutOffDays = cutOffDays;
    }

    public String getTitle() {
        return TITLE;
    }

    public void setTitle(String TITLE) {
        this.TITLE = TITLE;
    }

    public int getPickerType() {
        return PICKER_TYPE;
    }

    public void setPickerType(int PICKER_TYPE) {
        this.PICKER_TYPE = PICKER_TYPE;
    }

    /**
     * Returns the array itself, not a copy, so a caller changing an element changes this request
     * too.
     */
    public int[] getDateValue() {
        return DATEVALUE;
    }

    /**
     * Stores the caller's array by reference; later edits to it by the caller show up here.
     */
    public void setDateValue(int[] DATEVALUE) {
        this.DATEVALUE = DATEVALUE;
    }

    public String getDateType() {
        return DATETYPE;
    }

    public void setDateType(String DATETYPE) {
        this.DATETYPE = DATETYPE;
    }

    public boolean getSetMinDate() {
        return SET_MIN_DATE;
    }

    public void setSetMinDate(boolean SET_MIN_DATE) {
        this.SET_MIN_DATE = SET_MIN_DATE;
    }

    public void setFilterType(String FILER_TYPE) {
        this.FILER_TYPE = FILER_TYPE;
    }

    public String getFilterType() {
        return FILER_TYPE;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    /**
     * Stores start as the text to show, then replaces the date array with what Tools.getDate
     * returns for start and end, so the one-argument setDisplayDate leaves the date array
     * untouched while this one overwrites it.
     */
    public void setDisplayDate(String start, String end) {
        this.displayDate = start;
        setDateValue(Tools.getDate(start, end));
    }

    public int[] getMaxDateValue() {
        return maxDateValue;
    }

    public void setMaxDateValue(int[] maxDateValue) {
        this.maxDateValue = maxDateValue;
    }

    public boolean isSeparateRoundTrip() {
        return isSeparateRoundTrip;
    }

    public void setSeparateRoundTrip(boolean separateRoundTrip) {
        isSeparateRoundTrip = separateRoundTrip;
    }

    public String getAirFilterType() {
        return airFilterType;
    }

    public void setAirFilterType(String airFilterType) {
        this.airFilterType = airFilterType;
    }

    /**
     * Like getDateValue, hands out the live array rather than a copy.
     */
    public int[] getNextDateValue() {
        return NEXTDATEVALUE;
    }

    public void setNextDateValue(int[] NEXTDATEVALUE) {
        this.NEXTDATEVALUE = NEXTDATEVALUE;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the int arrays element by element, for example [0, 0, 0] for a
        // fresh request, instead of an array reference.
        return "FilterRequest{" +
                "TITLE='" + TITLE + '\'' +
                ", PICKER_TYPE=" + PICKER_TYPE +
                ", DATEVALUE=" + Arrays.toString(DATEVALUE) +
                ", DATETYPE='" + DATETYPE + '\'' +
                ", SET_MIN_DATE=" + SET_MIN_DATE +
                ", SHOW_TODAY_TOMORROW_DATE=" + SHOW_TODAY_TOMORROW_DATE +
                ", FILER_TYPE='" + FILER_TYPE + '\'' +
                ", cutOffDays=" + cutOffDays +
                ", displayDate='" + displayDate + '\'' +
                ", setMaxDate=" + setMaxDate +
                ", maxDateValue=" + Arrays.toString(maxDateValue) +
                ", isSeparateRoundTrip=" + isSeparateRoundTrip +
                ", airFilterType='" + airFilterType + '\'' +
                ", NEXTDATEVALUE=" + Arrays.toString(NEXTDATEVALUE) +
                '}';
    }

    /**
     * Zero marks that the parcel holds no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
