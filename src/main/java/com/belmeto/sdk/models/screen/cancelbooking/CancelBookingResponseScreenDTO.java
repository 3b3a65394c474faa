/*
 * Response type with a plain String payload and no added fields.
 */
package com.belmeto.sdk.models.screen.cancelbooking;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class CancelBookingResponseScreenDTO extends
        BaseResponseScreenDTO<String> {

}
