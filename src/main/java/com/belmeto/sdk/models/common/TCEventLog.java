package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Date;

/** A remote event log registered for a service; activity entries refer to it by id. */
public class TCEventLog implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The id. */
    private String id;

    /** The service name. */
    private String serviceName;

    /** The profile. */
    private String profile;

    /** The time stamp. */
    private Date timeStamp;

    public TCEventLog() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }
}
