package com.belmeto.sdk.models.screen.paxlist;

import java.io.Serializable;
import java.util.Date;

/** One passenger row of a booking report, with the journey, operator and booking it belongs to. */
public class PaxListItem implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The booking ref no. */
    private String bookingRefNo;

    /** The pax name. */
    private String paxName;

    /** The mobile number. */
    private String mobileNumber;

    /** The seat no. */
    private String seatNo;

    /** The seat type. */
    private String seatType;

    /** The agent. */
    private String agent;

    /** The from location. */
    private String fromLocation;

    /** The to location. */
    private String toLocation;

    /** The pickup point. */
    private String pickupPoint;

    /** The drop point. */
    private String dropPoint;

    /** The operator. */
    private String operator;

    /** The operator id. */
    private int operatorId;

    /** The check in time. */
    private Date checkInTime;

    /** The total booking. */
    private int totalBooking;

    /** The total booking seat. */
    private int totalBookingSeat;

    public String getBookingRefNo() {
        return bookingRefNo;
    }

    public void setBookingRefNo(String bookingRefNo) {
        this.bookingRefNo = bookingRefNo;
    }

    public String getPaxName() {
        return paxName;
    }

    public void setPaxName(String paxName) {
        this.paxName = paxName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getPickupPoint() {
        return pickupPoint;
    }

    public void setPickupPoint(String pickupPoint) {
        this.pickupPoint = pickupPoint;
    }

    public String getDropPoint() {
        return dropPoint;
    }

    public void setDropPoint(String dropPoint) {
        this.dropPoint = dropPoint;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public Date getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(Date checkInTime) {
        this.checkInTime = checkInTime;
    }

    public int getTotalBooking() {
        return totalBooking;
    }

    public void setTotalBooking(int totalBooking) {
        this.totalBooking = totalBooking;
    }

    public int getTotalBookingSeat() {
        return totalBookingSeat;
    }

    public void setTotalBookingSeat(int totalBookingSeat) {
        this.totalBookingSeat = totalBookingSeat;
    }
}
