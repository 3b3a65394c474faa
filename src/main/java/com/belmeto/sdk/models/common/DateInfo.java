package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Date;

/** Start and end dates with their display times. */
public class DateInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The start date. */
    private Date startDate;

    /** The end date. */
    private Date endDate;

    /** The start time. */
    private String startTime;

    /** The end time. */
    private String endTime;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
