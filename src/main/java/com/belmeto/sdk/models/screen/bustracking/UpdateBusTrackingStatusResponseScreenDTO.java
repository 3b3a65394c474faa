/*
 * Response type that returns a bare String payload through its base response class.
 */
package com.belmeto.sdk.models.screen.bustracking;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class UpdateBusTrackingStatusResponseScreenDTO extends
        BaseResponseScreenDTO<String> {

}
