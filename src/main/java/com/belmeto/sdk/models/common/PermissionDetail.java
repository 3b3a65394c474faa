package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A permission granted on a portal. */
public class PermissionDetail implements Serializable {

    private static final long serialVersionUID = 0L;
}
