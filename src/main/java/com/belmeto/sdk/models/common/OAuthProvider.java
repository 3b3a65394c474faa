package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** An OAuth sign-in provider configured for the application. */
public class OAuthProvider implements Serializable {

    private static final long serialVersionUID = 0L;
}
