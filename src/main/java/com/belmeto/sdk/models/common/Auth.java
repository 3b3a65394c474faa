package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Application id and authentication token used to authorise API requests. */
public class Auth implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The application id. */
    private String applicationID;

    /** The auth token. */
    private String authToken;

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
