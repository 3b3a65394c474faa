package com.belmeto.sdk.models.comm;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

/**
 * Listener interface for callback on screen created containing the {@link BelmeToAPIResponse}
 *
 * @param <RQ>
 * @param <RS>
 */
public interface BelmeToAPIListener<RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> {

    /**
     * Called once per finished call with the response object; anything it throws is caught and
     * printed by BelmeToAPIRequest.invokeListener, so it never reaches the caller.
     */
    void onBelmeToAPIResponse(BelmeToAPIResponse<RQ, RS> response);
}
