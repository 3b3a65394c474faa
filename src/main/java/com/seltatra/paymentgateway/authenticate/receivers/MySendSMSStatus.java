package com.seltatra.paymentgateway.authenticate.receivers;

/**
 * context in MySendSMS is cast to this interface, so the Context passed to it must implement it.
 */
public interface MySendSMSStatus {
    void onSent();

    void onDelivered(String address);

    /**
     * MySendSMS never calls onError. Failures reach SmsValidateSms instead.
     */
    void onError(String errrorMsg);


}
