/*
 * Mutable pair of a name and a raw data string, stored and returned as given with no validation.
 */
package com.belmeto.sdk.models.common;

public class AttachmentInfo {

    private String name;
    private String rawDat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRawDat() {
        return rawDat;
    }

    public void setRawDat(String rawDat) {
        this.rawDat = rawDat;
    }

}
