/*
 * Generic response envelope holding a typed payload plus input, plugin and flag maps, screen info,
 * a status and an error list. Every field except the payload and the error list starts as an empty
 * object, so those getters return non-null until a setter replaces them.
 */
package com.belmeto.sdk.models.screen.base;

import java.util.List;

public class BaseResponseScreenDTO<T> {

    private ScreenInputCollection inputs = new ScreenInputCollection();
    private ScreenPluginsCollection plugins = new ScreenPluginsCollection();
    private ScreenFlagsCollection flags = new ScreenFlagsCollection();
    private ScreenInfo info = new ScreenInfo();
    private T response;
    /**
     * Unlike the other fields, this starts as null, so it must be set before errors are added to
     * it.
     */
    private List<ScreenError> errs;
    private ScreenStatus status = new ScreenStatus();

    public BaseResponseScreenDTO() {
    }

    /**
     * Sets only the payload; every other field keeps its default.
     */
    public BaseResponseScreenDTO(T t) {
        response = t;
    }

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

    public ScreenInputCollection getInputs() {
        return this.inputs;
    }

    public void setInputs(ScreenInputCollection value) {
        this.inputs = value;
    }

    public ScreenPluginsCollection getPlugins() {
        return this.plugins;
    }

    public void setPlugins(ScreenPluginsCollection value) {
        this.plugins = value;
    }

    public T getResponse() {
        return this.response;
    }

    public void setResponse(T value) {
        this.response = value;
    }

    public ScreenStatus getStatus() {
        return this.status;
    }

    public void setStatus(ScreenStatus value) {
        this.status = value;
    }

    public List<ScreenError> getErrs() {
        return errs;
    }

    public void setErrs(List<ScreenError> errs) {
        this.errs = errs;
    }
}
