package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Input settings of a payment gateway for the application. */
public class PaymentGatewayInputInfo implements Serializable {

    private static final long serialVersionUID = 0L;
}
