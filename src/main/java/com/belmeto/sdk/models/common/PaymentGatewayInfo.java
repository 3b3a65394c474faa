package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Charge details of a payment gateway for a business object. */
public class PaymentGatewayInfo implements Serializable {

    private static final long serialVersionUID = 0L;
}
