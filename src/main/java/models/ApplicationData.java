/*
 * Serializable holder for two app-wide values, a first-open flag and a token string, set and read
 * only through plain accessors.
 */
package models;

import java.io.Serializable;

public class ApplicationData implements Serializable {

    /**
     * Pinned so saved copies still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 0L;

    private boolean appFirstTimeOpen;

    private String businessObjectToken;

    public boolean isAppFirstTimeOpen() {
        return appFirstTimeOpen;
    }

    public void setAppFirstTimeOpen(boolean appFirstTimeOpen) {
        this.appFirstTimeOpen = appFirstTimeOpen;
    }

    public String getBusinessObjectToken() {
        return businessObjectToken;
    }

    public void setBusinessObjectToken(String businessObjectToken) {
        this.businessObjectToken = businessObjectToken;
    }


}
