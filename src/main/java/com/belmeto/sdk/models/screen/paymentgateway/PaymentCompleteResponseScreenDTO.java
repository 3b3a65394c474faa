/*
 * Screen response whose payload is a PaymentResponse object.
 */
package com.belmeto.sdk.models.screen.paymentgateway;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class PaymentCompleteResponseScreenDTO extends BaseResponseScreenDTO<PaymentResponse> {
}
