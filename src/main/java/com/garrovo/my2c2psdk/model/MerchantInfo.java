package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The merchant details answer: result code, the merchant's profile, card settings, allowed
 * channels and mobile wallet settings.
 */
public class MerchantInfo {
    @SerializedName("resCode")
    private String mResCode;

    @SerializedName("resDesc")
    private String mResDesc;

    @SerializedName("merchant")
    private Merchant mMerchant;

    @SerializedName("payment")
    private Payment mPayment;

    @SerializedName("options")
    private Options mOptions;

    @SerializedName("mobilePaymentInfo")
    private MobilePaymentInfo mMobilePaymentInfo;

    public String getResCode() {
        return mResCode;
    }

    public String getResDesc() {
        return mResDesc;
    }

    public Merchant getMerchant() {
        return mMerchant;
    }

    public Payment getPayment() {
        return mPayment;
    }

    public Options getOptions() {
        return mOptions;
    }

    public MobilePaymentInfo getMobilePaymentInfo() {
        return mMobilePaymentInfo;
    }

    /**
     * The merchant's profile shown in the payment header.
     */
    public static class Merchant {
        @SerializedName("tradingName")
        private String mTradingName;

        @SerializedName("address")
        private String mAddress;

        @SerializedName("email")
        private String mEmail;

        @SerializedName("logoUrl")
        private String mLogoUrl;

        @SerializedName("autoRedirectImmediate")
        private boolean mAutoRedirectImmediate;

        public String getTradingName() {
            return mTradingName;
        }

        public String getAddress() {
            return mAddress;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getLogoUrl() {
            return mLogoUrl;
        }

        /**
         * When true, every payment result closes the payment screen at once; otherwise only
         * successes do and failures are shown to the payer.
         */
        public boolean getAutoRedirectImmediate() {
            return mAutoRedirectImmediate;
        }
    }
}
