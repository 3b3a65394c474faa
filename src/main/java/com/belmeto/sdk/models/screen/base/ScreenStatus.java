package com.belmeto.sdk.models.screen.base;

import com.belmeto.sdk.models.common.StatusInfo;

import java.io.Serializable;

/** Status of a response screen: the numeric status code and its message. */
public class ScreenStatus implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The code. */
    private int code;

    /** The message. */
    private String message;

    public ScreenStatus() {
    }

    public ScreenStatus(StatusInfo status, String message) {
        this.code = status.getStatus();
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public StatusInfo toStatusInfo() {
        return StatusInfo.forValue(code);
    }
}
