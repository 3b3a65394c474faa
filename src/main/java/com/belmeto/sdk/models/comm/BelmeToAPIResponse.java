/*
 * Extends the request with the outcome of the call: a success flag, a cancelled flag, an error
 * list, the typed response DTO and a call status. A new instance starts unsuccessful and not
 * cancelled, with an empty error list and a null response and status. setResponse, setSuccess,
 * setErrors and addError return this, so results can be filled in with one chain.
 */
package com.belmeto.sdk.models.comm;

import com.belmeto.sdk.Screen;
import com.belmeto.sdk.BelmeToAPITask;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Class containing the Request, Response and the Listener for invoking the API to access the
 * BelmeTo API Service. Contains the error status, success status and also the {@link BelmeToAPIListener}
 * for callback on execution of the API call.
 *
 * @param <RQ>
 * @param <RS>
 */
public class BelmeToAPIResponse<RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> extends BelmeToAPIRequest<RQ, RS> {

    private boolean isSuccess = false;
    private boolean isCancelled = false;
    /**
     * Starts as an empty ArrayList so that addError works without a prior setErrors call.
     */
    private List<String> errors = new ArrayList<>();
    private RS response;
    private BelmeToAPITask.CallStatus callStatus;

    public BelmeToAPIResponse(Screen screen, String applicationId, String authenticationToken, RQ request, BelmeToAPIListener<RQ, RS> listener, Class<RS> rsClass, boolean isCancelable) {
        super(screen, applicationId, authenticationToken, request, listener, rsClass, isCancelable);
    }

    /**
     * Copies the request's screen, credentials, request DTO, response class and cancelable flag,
     * but passes a null listener, so invokeListener on this object does nothing; baseUrl and
     * pathFormatArgs are not copied. The cast to RQ is unchecked because the parameter is a raw
     * type.
     */
    public BelmeToAPIResponse(BelmeToAPIRequest request) {
        super(request.getScreen(), request.getApplicationId(),
                request.getAuthenticationToken(),
                (RQ) request.getRequest(), null,
                request.getResponseClass(), request.isCancelable());
    }

    public RS getResponse() {
        return response;
    }

    public BelmeToAPIResponse setResponse(RS response) {
        this.response = response;
        return this;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public BelmeToAPIResponse setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }

    public List<String> getErrors() {
        return errors;
    }

    /**
     * Replaces the list by reference; passing null makes a later addError throw
     * NullPointerException.
     */
    public BelmeToAPIResponse setErrors(List<String> errors) {
        this.errors = errors;
        return this;
    }

    public BelmeToAPIResponse addError(String error) {
        this.errors.add(error);
        return this;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public BelmeToAPITask.CallStatus getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(BelmeToAPITask.CallStatus callStatus) {
        this.callStatus = callStatus;
    }
}
