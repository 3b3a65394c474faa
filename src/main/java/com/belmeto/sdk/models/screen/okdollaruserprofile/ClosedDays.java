/*
 * Serializable holder for one String value, with a getter and a setter.
 */
package com.belmeto.sdk.models.screen.okdollaruserprofile;

import java.io.Serializable;

public class ClosedDays implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * The field shares the class's name; the setter's lowercase parameter lets the bare name refer
     * to the field.
     */
    private String ClosedDays;

    public String getClosedDays() {
        return ClosedDays;
    }

    public void setClosedDays(String closedDays) {
        ClosedDays = closedDays;
    }
}
