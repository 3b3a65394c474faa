package com.belmeto.sdk.models.base;

import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.RateInfo;
import java.io.Serializable;
import java.util.List;

/** An item of a business object, such as a room, seat, flight segment or option. */
public class BusinessObjectItem extends BaseBusinessObject implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The sequence number. */
    private int sequenceNumber;

    /** The lay over duration. */
    private long layOverDuration;

    /** The boarding status. */
    private String boardingStatus;

    /** The gender. */
    private String gender;

    /** The board types. */
    private List<AmenityInfo> boardTypes;

    /** The features. */
    private List<AmenityInfo> features;

    /** The break down rate info. */
    private List<RateInfo> breakDownRateInfo;

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public long getLayOverDuration() {
        return layOverDuration;
    }

    public void setLayOverDuration(long layOverDuration) {
        this.layOverDuration = layOverDuration;
    }

    public String getBoardingStatus() {
        return boardingStatus;
    }

    public void setBoardingStatus(String boardingStatus) {
        this.boardingStatus = boardingStatus;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<AmenityInfo> getBoardTypes() {
        return boardTypes;
    }

    public void setBoardTypes(List<AmenityInfo> boardTypes) {
        this.boardTypes = boardTypes;
    }

    public List<AmenityInfo> getFeatures() {
        return features;
    }

    public void setFeatures(List<AmenityInfo> features) {
        this.features = features;
    }

    public List<RateInfo> getBreakDownRateInfo() {
        return breakDownRateInfo;
    }

    public void setBreakDownRateInfo(List<RateInfo> breakDownRateInfo) {
        this.breakDownRateInfo = breakDownRateInfo;
    }
}
