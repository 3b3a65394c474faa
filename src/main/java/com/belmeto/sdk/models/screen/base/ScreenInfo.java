package com.belmeto.sdk.models.screen.base;

import java.io.Serializable;

/** Screen context of a request or response: business, culture code and accent colour. */
public class ScreenInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The business. */
    private String business;

    /** The culture code. */
    private String cultureCode;

    /** The accent color. */
    private String accentColor;

    public ScreenInfo() {
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getCultureCode() {
        return cultureCode;
    }

    public void setCultureCode(String cultureCode) {
        this.cultureCode = cultureCode;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }
}
