package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Map;

/** Content of a push notification about a booking or journey. */
public class NotificationPayload implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The type. */
    private String type;

    /** The title. */
    private String title;

    /** The description. */
    private String description;

    /** The business object id. */
    private String businessObjectId;

    /** The business object item id. */
    private String businessObjectItemId;

    /** The vendor. */
    private Vendor vendor;

    /** The date info. */
    private DateInfo dateInfo;

    /** The location info. */
    private LocationInfo locationInfo;

    /** The config. */
    private Map<String, Object> config;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBusinessObjectId() {
        return businessObjectId;
    }

    public void setBusinessObjectId(String businessObjectId) {
        this.businessObjectId = businessObjectId;
    }

    public String getBusinessObjectItemId() {
        return businessObjectItemId;
    }

    public void setBusinessObjectItemId(String businessObjectItemId) {
        this.businessObjectItemId = businessObjectItemId;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

    public DateInfo getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(DateInfo dateInfo) {
        this.dateInfo = dateInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public Map<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }
}
