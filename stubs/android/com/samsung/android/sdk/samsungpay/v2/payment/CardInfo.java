package com.samsung.android.sdk.samsungpay.v2.payment;

/**
 * Stand-in for the Samsung Pay SDK's selected card (the SDK is not served anywhere); the code only
 * receives it.
 */
public class CardInfo {
}
