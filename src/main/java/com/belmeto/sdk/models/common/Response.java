package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Generic response payload: the data returned by the API together with its token. */
public class Response<T> implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The token. */
    private String token;

    /** The data. */
    private T data;

    public Response() {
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
