package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Payment gateway settings of a portal. */
public class PaymentGatewayConfiguration implements Serializable {

    private static final long serialVersionUID = 0L;
}
