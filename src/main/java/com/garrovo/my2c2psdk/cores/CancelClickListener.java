/*
 * Builds the result returned when the user taps the cancel or close button on the OTP page, then
 * finishes the activity. For the 123 channel on a pay-with-123, payment-slip or slip page, or on
 * the WEBPAY channel code, the response carries the merchant and transaction details. WEBPAY
 * reports status 003 with RESULT_CANCELED, and the other 123 pages report 001 "success (pending)"
 * with RESULT_OK. Every other case returns status C with code 301.
 */
package com.garrovo.my2c2psdk.cores;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;

final class CancelClickListener implements View.OnClickListener {

    private OTPActivity activity;

    CancelClickListener(OTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent returnIntent = new Intent();
        My2c2pResponse  responseObj = new My2c2pResponse();
        // Starts at 0, the value of Activity.RESULT_CANCELED, so the plain cancel branch reports a
        // canceled result without assigning it.
        int result = 0;
        // The flags are recomputed by PageClient after each page finishes, so the branch depends
        // on the last page that finished loading.
        if(activity.sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE) && (activity.isPaywith123Process || activity.isPaymentSlip || activity.isSlipPage || activity.sdk.channelCode.equalsIgnoreCase("WEBPAY")))
        {String status;
            String failReason;
            if(activity.sdk.channelCode.equalsIgnoreCase("WEBPAY")) {
                status = "003";
                failReason = "The transaction is canceled";
            }
            else {
                status = "001";
                failReason = "success (pending)";
            }
            responseObj.setStatus(status);
            responseObj.setRespCode(status);
            responseObj.setFailReason(failReason);

            responseObj.setVersion(activity.sdk.version);
            responseObj.setMerchantID(activity.sdk.merchantID);
            responseObj.setSubMerchantID(activity.sdk.subMerchantID);
            responseObj.setAmount(PaymentUtils.formatAmount(activity.sdk.currencyCode, activity.sdk.amount));
            responseObj.setUniqueTransactionCode(activity.sdk.uniqueTransactionCode);
            // The payment channel field is 003 for WEBPAY and 002 for the other 123 pages.
            responseObj.setPaymentChannel(activity.sdk.channelCode.equalsIgnoreCase("WEBPAY") ? "003" : "002");
            returnIntent.putExtra("Response",responseObj);
            if(activity.sdk.channelCode.equalsIgnoreCase("WEBPAY")) {
                result = Activity.RESULT_CANCELED;
            }
            else  result = Activity.RESULT_OK;
        }
        else {
            responseObj.setStatus("C");
            responseObj.setRespCode("301");
            responseObj.setFailReason("The transaction is canceled");
            returnIntent.putExtra("Response",responseObj);
        }

        // The result is set before finish so the calling activity receives it in its
        // activity-result callback.
        activity.setResult(result,returnIntent);
        activity.finish();
    }
}
