package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.List;

/** A vendor (operator, airline, supplier): its name, provider, logo and data providers. */
public class Vendor implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The name. */
    private String name;

    /** The provider. */
    private String provider;

    /** The logo. */
    private DxImage logo;

    /** The data providers. */
    private List<String> dataProviders;

    public Vendor() {
    }

    public Vendor(String name, String provider) {
        this.name = name;
        this.provider = provider;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public DxImage getLogo() {
        return logo;
    }

    public void setLogo(DxImage logo) {
        this.logo = logo;
    }

    public List<String> getDataProviders() {
        return dataProviders;
    }

    public void setDataProviders(List<String> dataProviders) {
        this.dataProviders = dataProviders;
    }
}
