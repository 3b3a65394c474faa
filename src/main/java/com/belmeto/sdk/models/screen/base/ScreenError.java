/*
 * Serializable error record holding a reference id, a reference token, an extra description and an
 * integer status. Each field is read and written by a plain getter and setter.
 */
package com.belmeto.sdk.models.screen.base;

import java.io.Serializable;

public class ScreenError  implements Serializable {
    private String referenceId;
    private String referenceToken;
    private String extraDescription;
    /**
     * An int, so it reads 0 until set and can never be null.
     */
    private int status;

    public String getReferenceId() {
        return this.referenceId;
    }

    public void setReferenceId(String value) {
        this.referenceId = value;
    }

    public String getReferenceToken() {
        return this.referenceToken;
    }

    public void setReferenceToken(String value) {
        this.referenceToken = value;
    }

    public String getExtraDescription() {
        return this.extraDescription;
    }

    public void setExtraDescription(String value) {
        this.extraDescription = value;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int value) {
        this.status = value;
    }
}
