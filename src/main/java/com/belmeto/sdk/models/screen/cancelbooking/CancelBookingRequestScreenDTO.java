/*
 * Request that carries a BookingCancellationInfo as payload, the same payload type
 * CancellationRatesRequestScreenDTO uses.
 */
package com.belmeto.sdk.models.screen.cancelbooking;

import com.belmeto.sdk.models.common.BookingCancellationInfo;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class CancelBookingRequestScreenDTO extends
        BaseRequestScreenDTO<BookingCancellationInfo> {
}
