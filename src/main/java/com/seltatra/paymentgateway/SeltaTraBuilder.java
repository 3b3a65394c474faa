package com.seltatra.paymentgateway;

/**
 * What an OK$ payment is for: the amount, the receiving mobile number and the payment gateway type
 * sent with the transfer.
 */
public class SeltaTraBuilder {

    private final double amount;
    private final String mobileNumber;
    private final String paymentGatewayType;

    public SeltaTraBuilder(double amount, String mobileNumber, String paymentGatewayType) {
        this.amount = amount;
        this.mobileNumber = mobileNumber;
        this.paymentGatewayType = paymentGatewayType;
    }

    public double getAmount() {
        return amount;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPaymentGatewayType() {
        return paymentGatewayType;
    }
}
