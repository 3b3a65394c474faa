package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The merchant's mobile wallet settings from the merchant details.
 */
public class MobilePaymentInfo {
    @SerializedName("samsungPayInfo")
    private SamsungPayInfo mSamsungPayInfo;

    public SamsungPayInfo getSamsungPayInfo() {
        return mSamsungPayInfo;
    }

    /**
     * The Samsung Pay service ID and the price breakdown shown on the Samsung Pay sheet.
     */
    public static class SamsungPayInfo {
        @SerializedName("serviceId")
        private String mServiceId;

        @SerializedName("itemTotalPrice")
        private String mItemTotalPrice;

        @SerializedName("shippingPrice")
        private String mShippingPrice;

        @SerializedName("tax")
        private String mTax;

        @SerializedName("totalPrice")
        private String mTotalPrice;

        public String getServiceId() {
            return mServiceId;
        }

        public String getItemTotalPrice() {
            return mItemTotalPrice;
        }

        public String getShippingPrice() {
            return mShippingPrice;
        }

        public String getTax() {
            return mTax;
        }

        public String getTotalPrice() {
            return mTotalPrice;
        }
    }
}
