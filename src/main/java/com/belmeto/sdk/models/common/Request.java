package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Generic request payload: the data sent to the API together with the token it applies to. */
public class Request<T> implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The token. */
    private String token;

    /** The data. */
    private T data;

    public Request() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
