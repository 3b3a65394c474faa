/*
 * Generic serializable request envelope holding a typed payload plus screen flags, screen info,
 * auth and client info. Flags and info start as empty objects, while the payload, auth and client
 * info stay null until set.
 */
package com.belmeto.sdk.models.screen.base;

import com.belmeto.sdk.models.common.Auth;

import java.io.Serializable;

public class BaseRequestScreenDTO<T> implements Serializable {

    /**
     * These three fields are public as well as exposed through accessors, so callers can replace
     * them directly, including with null.
     */
    public ScreenFlagsCollection flags = new ScreenFlagsCollection();
    public ScreenInfo info = new ScreenInfo();
    public T request;

    private Auth auth;
    private ClientInfo clientInfo;

    public ScreenFlagsCollection getFlags() {
        return this.flags;
    }

    public void setFlags(ScreenFlagsCollection value) {
        this.flags = value;
    }

    public ScreenInfo getInfo() {
        return this.info;
    }

    public void setInfo(ScreenInfo value) {
        this.info = value;
    }

    public T getRequest() {
        return this.request;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public BaseRequestScreenDTO<T> setRequest(T value) {
        this.request = value;
        return this;
    }

    public BaseRequestScreenDTO(T request) {
        this.request = request;
    }

    public BaseRequestScreenDTO() {
    }

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
