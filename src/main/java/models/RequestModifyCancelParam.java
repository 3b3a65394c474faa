/*
 * Serializable holder for the parameters of a booking modify or cancel request. It holds the
 * booking status and its id, the itinerary and booking reference numbers, a business short
 * description and the request type. All six are plain strings that start as null and are filled in
 * one at a time through the setters.
 */
package models;

import java.io.Serializable;

public class RequestModifyCancelParam implements Serializable {
    /**
     * The serial version is fixed at 0. With an unchanged id, Java serialization gives added
     * fields their default values and ignores removed ones, rather than rejecting older stored
     * forms.
     */
    private static final long serialVersionUID = 0;
    private String bookingStatus;
    private String bookingStatusId;
    private String bookingItineraryRefNo;
    private String bookingRefNo;
    private String businessShortDesc;
    private String requestType;

    /**
     * Every field starts as null, so each getter returns null until its setter runs, and callers
     * must handle that case.
     */
    public RequestModifyCancelParam() {
        this.bookingStatus = null;
        this.bookingStatusId = null;
        this.bookingItineraryRefNo = null;
        this.bookingRefNo = null;
        this.businessShortDesc = null;
        this.requestType = null;
    }

    public String getBookingStatus() {
        return this.bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getBookingStatusId() {
        return this.bookingStatusId;
    }

    public void setBookingStatusId(String bookingStatusId) {
        this.bookingStatusId = bookingStatusId;
    }

    public String getBookingItineraryRefNo() {
        return this.bookingItineraryRefNo;
    }

    public void setBookingItineraryRefNo(String bookingItineraryRefNo) {
        this.bookingItineraryRefNo = bookingItineraryRefNo;
    }

    public String getBookingRefNo() {
        return this.bookingRefNo;
    }

    public void setBookingRefNo(String bookingRefNo) {
        this.bookingRefNo = bookingRefNo;
    }

    public String getBusinessShortDesc() {
        return this.businessShortDesc;
    }

    public void setBusinessShortDesc(String businessShortDesc) {
        this.businessShortDesc = businessShortDesc;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
