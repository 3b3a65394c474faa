/*
 * Response DTO whose payload type is the boxed Boolean, so the payload can also be null.
 */
package com.belmeto.sdk.models.screen.mybookings;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class BookingChangeResponseScreenDTO extends BaseResponseScreenDTO<Boolean>{
}
