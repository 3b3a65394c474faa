package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Login information sent with a sign-up. */
public class LoginDetails implements Serializable {

    private static final long serialVersionUID = 0L;
}
