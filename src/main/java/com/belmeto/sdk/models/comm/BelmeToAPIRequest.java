/*
 * Bundles everything one API call needs: the screen, an optional application id and authentication
 * token, the request DTO, the typed response class, a cancelable flag, and optionally a base URL
 * and path format arguments. The listener is stored here and reached only through invokeListener.
 * That method skips a null listener and catches Exception from it, so a failing callback cannot
 * break the code that reports the result.
 */
package com.belmeto.sdk.models.comm;

import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

/**
 * Class containing Request and Listener for invoking the API to access the BelmeTo API Service.
 * Contains the URL and query params via the requestObject and also the {@link BelmeToAPIListener}
 * for callback post execution of the API call.
 *
 * @param <RQ>
 * @param <RS>
 */
public class BelmeToAPIRequest<RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> {

    private Screen screen;
    private String applicationId;
    private String authenticationToken;
    private String businessName;
    private RQ request;
    private BelmeToAPIListener<RQ, RS> listener;
    private Class<RS> responseClass;
    private boolean isCancelable;
    /**
     * Neither constructor sets baseUrl or pathFormatArgs, so both stay null until their setters
     * run.
     */
    private String baseUrl;
    private String[] pathFormatArgs;

    public BelmeToAPIRequest(Screen screen, String applicationId, String authenticationToken, RQ request, BelmeToAPIListener<RQ, RS> listener, Class<RS> rsClass, boolean isCancelable) {
        this.request = request;
        this.listener = listener;
        this.screen = screen;
        this.applicationId = applicationId;
        this.authenticationToken = authenticationToken;
        this.responseClass = rsClass;
        this.isCancelable = isCancelable;
    }


    /**
     * Delegates with a null applicationId and authenticationToken; set them afterwards through
     * their setters if the call needs them.
     */
    public BelmeToAPIRequest(Screen screen, RQ request, BelmeToAPIListener<RQ, RS> listener, Class<RS> rsClass, boolean isCancelable) {
        this(screen, null, null, request, listener, rsClass, isCancelable);
    }

    public RQ getRequest() {
        return request;
    }

    /**
     * Only Exception is caught, so an Error thrown by the listener still propagates to whoever
     * called this method.
     */
    public void invokeListener(BelmeToAPIResponse<RQ, RS> belmeToAPIResponse) {
        if (listener != null) {
            try {
                listener.onBelmeToAPIResponse(belmeToAPIResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Returns this as a raw BelmeToAPIRequest, so calls chained after it lose the RQ and RS type
     * parameters.
     */
    public BelmeToAPIRequest setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public Screen getScreen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public Class<RS> getResponseClass() {
        return responseClass;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this request's arguments.
     */
    public String[] getPathFormatArgs() {
        return pathFormatArgs;
    }

    public void setPathFormatArgs(String[] pathFormatArgs) {
        this.pathFormatArgs = pathFormatArgs;
    }
}
