/*
 * Serializable record of one app entry, holding an id, type, name, URL, download and update
 * markers as strings and an active flag, each exposed through a getter and setter.
 */
package models;

import java.io.Serializable;

public class Data implements Serializable {

    /**
     * Pinned so stored copies still deserialize after changes that keep the fields compatible.
     */
    private static final long serialVersionUID = 0L;
    private String Id;
    private String Type;
    private String AppName;
    private String AppUrl;
    /**
     * Held as text rather than a boolean, so callers must interpret the value themselves.
     */
    private String CanBeDownload;
    private String UpdateType;
    private boolean IsActive;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        this.AppUrl = appUrl;
    }

    public String getCanBeDownload() {
        return CanBeDownload;
    }

    public void setCanBeDownload(String canBeDownload) {
        this.CanBeDownload = canBeDownload;
    }

    public String getUpdateType() {
        return UpdateType;
    }

    public void setUpdateType(String updateType) {
        this.UpdateType = updateType;
    }

    public boolean isActive() {
        return IsActive;
    }

    /**
     * Writes the IsActive field, which isActive reads back.
     */
    public void setActive(boolean active) {
        IsActive = active;
    }


}
