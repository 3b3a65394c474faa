/*
 * Carries two strings, a search info value and a journey date, between Android components as a
 * Parcelable; writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingFormParam implements Parcelable {

    /**
     * Android uses this creator to rebuild instances from a parcel and to size typed arrays when
     * unparcelling.
     */
    public static final Creator<BookingFormParam> CREATOR = new Creator<BookingFormParam>() {
        @Override
        public BookingFormParam createFromParcel(Parcel in) {
            return new BookingFormParam(in);
        }

        @Override
        public BookingFormParam[] newArray(int size) {
            return new BookingFormParam[size];
        }
    };
    private String SEARCH_INFO;
    private String JOURNEY_DATE;


    /**
     * Reads the strings in the order writeToParcel wrote them, search info first; swapping either
     * side would put each value in the other's field.
     */
    public BookingFormParam(Parcel in) {
        SEARCH_INFO = in.readString();
        JOURNEY_DATE = in.readString();

    }

    public void BookingFormParam() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SEARCH_INFO);
        dest.writeString(JOURNEY_DATE);

    }


    public String getSearchInfo() {
        return SEARCH_INFO;
    }

    public void setSearchInfo(String SEARCH_INFO) {
        this.SEARCH_INFO = SEARCH_INFO;
    }

    public String getJourneyDate() {
        return JOURNEY_DATE;
    }

    public void setJourneyDate(String JOURNEY_DATE) {
        this.JOURNEY_DATE = JOURNEY_DATE;
    }

    @Override
    public String toString() {
        return "BookingFormParam{" +
                "SEARCH_INFO='" + SEARCH_INFO + '\'' +
                ", JOURNEY_DATE='" + JOURNEY_DATE + '\'' +
                '}';
    }
}
