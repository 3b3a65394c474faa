/*
 * Serializable pair of boolean flags, each with a get-prefixed getter and a plain setter.
 */
package com.belmeto.sdk.models.screen.okdollaruserprofile;

import java.io.Serializable;

public class NotificationDetails implements Serializable {
    /**
     * Fixed at 0L so serialized instances stay readable across builds as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Both flags default to false until their setters run, so an unset flag reads the same as an
     * explicit false.
     */
    private boolean smsTransNotification;
    private boolean emailTransNotification;

    public boolean getSmsTransNotification() {
        return smsTransNotification;
    }

    public void setSmsTransNotification(boolean smsTransNotification) {
        this.smsTransNotification = smsTransNotification;
    }

    public boolean getEmailTransNotification() {
        return emailTransNotification;
    }

    public void setEmailTransNotification(boolean emailTransNotification) {
        this.emailTransNotification = emailTransNotification;
    }
}
