package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

import java.util.ArrayList;

/**
 * Stand-in for the Samsung Pay SDK's payment request (the SDK is not served anywhere): what the
 * builder was given.
 */
public class PaymentInfo {

    private String merchantId;
    private String merchantName;
    private String orderNumber;
    private PaymentProtocol paymentProtocol;
    private ArrayList<SpaySdk.Brand> allowedCardBrands;
    private boolean cardHolderNameEnabled;
    private boolean recurringEnabled;
    private Amount amount;
    private Address billingAddress;

    public Address getBillingAddress() {
        return billingAddress;
    }

    /**
     * How the card data is protected.
     */
    public enum PaymentProtocol {
        PROTOCOL_3DS
    }

    /**
     * A billing address, of which the code reads the postal code.
     */
    public static class Address {

        private String postalCode;

        public String getPostalCode() {
            return postalCode;
        }
    }

    /**
     * Prices of a payment in one currency, as strings.
     */
    public static class Amount {

        private String currencyCode;
        private String itemTotalPrice;
        private String shippingPrice;
        private String tax;
        private String totalPrice;

        /**
         * Builds an Amount.
         */
        public static class Builder {

            private final Amount amount = new Amount();

            public Builder setCurrencyCode(String currencyCode) {
                amount.currencyCode = currencyCode;
                return this;
            }

            public Builder setItemTotalPrice(String itemTotalPrice) {
                amount.itemTotalPrice = itemTotalPrice;
                return this;
            }

            public Builder setShippingPrice(String shippingPrice) {
                amount.shippingPrice = shippingPrice;
                return this;
            }

            public Builder setTax(String tax) {
                amount.tax = tax;
                return this;
            }

            public Builder setTotalPrice(String totalPrice) {
                amount.totalPrice = totalPrice;
                return this;
            }

            public Amount build() {
                return amount;
            }
        }
    }

    /**
     * Builds a PaymentInfo.
     */
    public static class Builder {

        private final PaymentInfo info = new PaymentInfo();

        public Builder setMerchantId(String merchantId) {
            info.merchantId = merchantId;
            return this;
        }

        public Builder setMerchantName(String merchantName) {
            info.merchantName = merchantName;
            return this;
        }

        public Builder setOrderNumber(String orderNumber) {
            info.orderNumber = orderNumber;
            return this;
        }

        public Builder setPaymentProtocol(PaymentProtocol paymentProtocol) {
            info.paymentProtocol = paymentProtocol;
            return this;
        }

        public Builder setAllowedCardBrands(ArrayList<SpaySdk.Brand> allowedCardBrands) {
            info.allowedCardBrands = allowedCardBrands;
            return this;
        }

        public Builder setCardHolderNameEnabled(boolean cardHolderNameEnabled) {
            info.cardHolderNameEnabled = cardHolderNameEnabled;
            return this;
        }

        public Builder setRecurringEnabled(boolean recurringEnabled) {
            info.recurringEnabled = recurringEnabled;
            return this;
        }

        public Builder setAmount(Amount amount) {
            info.amount = amount;
            return this;
        }

        public PaymentInfo build() {
            return info;
        }
    }
}
