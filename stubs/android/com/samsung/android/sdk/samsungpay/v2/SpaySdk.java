package com.samsung.android.sdk.samsungpay.v2;

/**
 * Stand-in for the Samsung Pay SDK's service types and card brands (the SDK is not served
 * anywhere).
 */
public class SpaySdk {

    /**
     * Samsung Pay services a partner can ask for.
     */
    public enum ServiceType {
        INAPP_PAYMENT
    }

    /**
     * Card brands a payment can allow.
     */
    public enum Brand {
        MASTERCARD,
        VISA
    }
}
