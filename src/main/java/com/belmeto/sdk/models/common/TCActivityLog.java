package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Date;

/** One remote activity log entry, filed under the id of its event log. */
public class TCActivityLog implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The id. */
    private String id;

    /** The profile. */
    private String profile;

    /** The title. */
    private String title;

    /** The data. */
    private String data;

    /** The time stamp. */
    private Date timeStamp;

    public TCActivityLog() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }
}
