package com.belmeto.sdk.models.common;

/** A sort option offered by the portal. */
public class SortColumn {
}
