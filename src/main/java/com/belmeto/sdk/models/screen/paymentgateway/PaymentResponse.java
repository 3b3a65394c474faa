package com.belmeto.sdk.models.screen.paymentgateway;

import java.io.Serializable;

/** The result returned when a gateway payment is completed. */
public class PaymentResponse implements Serializable {

    private static final long serialVersionUID = 0L;
}
