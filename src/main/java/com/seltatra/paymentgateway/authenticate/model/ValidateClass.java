package com.seltatra.paymentgateway.authenticate.model;

/**
 * Kinds of list the selection adapters show; the ordinal is passed as the adapter's type.
 */
public enum ValidateClass {
    COUNTRY_CODE
}
