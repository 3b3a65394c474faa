package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** An image URL with its type. */
public class DxImage implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The url. */
    private String url;

    /** The type. */
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
