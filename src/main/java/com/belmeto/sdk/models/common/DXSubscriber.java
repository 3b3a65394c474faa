package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** A subscriber managed by the portal. */
public class DXSubscriber implements Serializable {

    private static final long serialVersionUID = 0L;
}
