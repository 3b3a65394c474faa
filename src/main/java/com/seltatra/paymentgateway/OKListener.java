package com.seltatra.paymentgateway;

/**
 * Receives the outcome of an OK$ payment: the transaction details, or the name of the step that failed.
 */
public interface OKListener {

    void onSuccess(OKTransactionSuccessDetails successDetails);

    void onFailure(String reason);
}
