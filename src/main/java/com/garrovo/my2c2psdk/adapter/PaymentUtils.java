package com.garrovo.my2c2psdk.adapter;

/**
 * Field checks of the payment screens, answered by the SDK's helpers in BankAdapter.PaymentUtils.
 */
public class PaymentUtils {

    public static boolean isEmpty(Object obj) {
        return BankAdapter.PaymentUtils.isEmpty(obj);
    }

    public static boolean isNotEmpty(Object obj) {
        return BankAdapter.PaymentUtils.isNotEmpty(obj);
    }

    public static boolean isEmptyString(String s) {
        return BankAdapter.PaymentUtils.isEmptyString(s);
    }

    public static boolean isApiSupported(boolean shouldBeGreater) {
        return BankAdapter.PaymentUtils.isApiSupported(shouldBeGreater);
    }
}
