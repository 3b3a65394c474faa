package com.seltatra.paymentgateway.authenticate.receivers;

/**
 * This is optional in MySendSMS and is null with the one-argument constructor. The int argument is
 * the broadcast result code.
 */
public interface SmsValidateSms {
    void onSuccessSendingSms(String title, int smsCode);

    void onErrorSendingSms(String description, int statusCode);

    void onSuccessReadingSms(String title, int smsCode);

    void onErrorReadingSms(String description, int statusCode);
}
