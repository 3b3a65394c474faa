/*
 * Helpers for the payment flow built on the Samsung Pay SDK. isMobilePayment tells whether the SDK
 * object is set to that channel. isSupported asks the Samsung Pay SDK for its validity status and
 * maps it through errorCodeToReadyStatus. validateBillingAddress turns specific postal codes into
 * negative result codes.
 */
package com.garrovo.my2c2psdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.SpayValidity;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;

public class MobilePaymentUtils {
    /**
     * This is used to validate mobile payment flow
     */
    public static boolean isMobilePayment(My2c2pSDK sdk) {
        // A null sdk or a null channel gives false rather than throwing.
        return sdk != null && sdk.paymentChannel != null && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.SAMSUNG_PAY);
    }

    public static class SamsungPay {
        private static final String SAMSUNG_PAY_MANDATORY_SDK_API_LEVEL = "1.4";

        private static final String SAMSUNG_PAY_ADDRESS_INVALID = "00000";
        private static final String SAMSUNG_PAY_ADDRESS_NOT_EXIST = "99999";
        private static final String SAMSUNG_PAY_ADDRESS_OUT_OF_DELIVERY = "11111";

        public static int errorCodeToReadyStatus(int errorCode) {

            // Maps a status code to 2, 1 or 0. Only -999 gives 2, the value isSupported accepts,
            // and any code not listed gives 0.
            switch (errorCode) {
                case -999:
                    return 2; // ready
                case -357:
                case -356:
                case -11:
                case -10:
                    return 1; // not ready
                default:
                    return 0; // cannot be used
            }
        }

        public static boolean isSupported(Context ctx) {
            // Delegates to the two-argument overload with a fixed merchant id string.
            return isSupported(ctx, "0000000000000000000000");
        }

        public static boolean isSupported(Context ctx, String merchantId) {
            try {
                Bundle bundle = new Bundle();
                // The partner bundle declares the in-app payment service type, and the check
                // requires SDK API level 1.4.
                bundle.putString(
                        "PartnerServiceType",
                        SpaySdk.ServiceType.INAPP_PAYMENT.toString());
                PartnerInfo partnerInfo = new PartnerInfo(merchantId, bundle);

                SpayValidity spayValidity = new SpayValidity(ctx);
                int status = spayValidity.getSpayValidity(partnerInfo, SAMSUNG_PAY_MANDATORY_SDK_API_LEVEL);

                final int readyStatus = errorCodeToReadyStatus(status);
                if (readyStatus == 2) {
                    return true;
                }
            } catch (Exception ex) {

            }
            // Any exception from the SDK, and every status other than ready, ends here as false.
            return false;
        }

        public static int validateBillingAddress(PaymentInfo.Address billingAddress) {
            if (billingAddress == null) {
                return 0;
            }

            // The postal code must be non-null. It is matched case-insensitively: the first and
            // third constants give -204, the second gives -205, and any other code gives 0.
            String postalCode = billingAddress.getPostalCode();
            if (postalCode.equalsIgnoreCase(SAMSUNG_PAY_ADDRESS_INVALID)) {
                return -204;
            } else if (postalCode.equalsIgnoreCase(SAMSUNG_PAY_ADDRESS_NOT_EXIST)) {
                return -205;
            } else if (postalCode.equalsIgnoreCase(SAMSUNG_PAY_ADDRESS_OUT_OF_DELIVERY)) {
                return -204;
            }

            return 0;
        }
    }
}
