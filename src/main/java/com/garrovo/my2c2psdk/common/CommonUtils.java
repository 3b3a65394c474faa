package com.garrovo.my2c2psdk.common;

import com.garrovo.my2c2psdk.adapter.BankAdapter;

/**
 * Helpers shared by the SDK's models and secure views.
 */
public final class CommonUtils {

    /**
     * The payment field checks, plus amount formatting and card number checksums.
     */
    public static class PaymentUtils extends com.garrovo.my2c2psdk.adapter.PaymentUtils {

        public static String formatAmount(String currencyCode, double amount) {
            return BankAdapter.PaymentUtils.formatAmount(currencyCode, amount);
        }

        public static boolean isValidLuhn(String cardNumber) {
            return BankAdapter.PaymentUtils.isValidLuhn(cardNumber);
        }
    }
}
