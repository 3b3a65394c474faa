package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A push notification registration id and its type. */
public class PushIdInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The push id. */
    private String pushId;

    /** The push type. */
    private String pushType;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}
