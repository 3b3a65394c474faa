/*
 * Response type whose base payload is a plain String; it declares no fields.
 */
package com.belmeto.sdk.models.screen.bustracking;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class BusTrackingResponseScreenDTO extends
        BaseResponseScreenDTO<String> {
}
