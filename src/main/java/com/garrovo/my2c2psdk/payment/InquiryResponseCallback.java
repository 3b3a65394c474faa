/*
 * Handles the reply to an inquiry request for a payment fragment. The reply's raw field is
 * Base64-decoded and passed to ConnectionHelper.decodeResponse to get XML. That XML is parsed into
 * a response object, which is checked against an HMAC built from the SDK secret key. The result is
 * then returned to the calling activity as an extra or shown in a dialog, depending on the
 * paymentUI flag and the merchant settings. Every failure path calls deliverResult with code
 * "501".
 */
package com.garrovo.my2c2psdk.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.Loader;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;
import com.garrovo.my2c2psdk.connections.Connection;
import com.garrovo.my2c2psdk.connections.ConnectionHelper;
import com.garrovo.my2c2psdk.cores.My2c2pResponse;
import com.garrovo.my2c2psdk.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;
import org.spongycastle.util.encoders.Base64;

final class InquiryResponseCallback extends Connection.ConnectionCallback {

    private PaymentFragment paymentFragment;

    InquiryResponseCallback(PaymentFragment paymentFragment, Context context, Map params, String url) {
        super(context, params, url, true);
        this.paymentFragment = paymentFragment;
    }

    @Override
    public final void onLoaderResult(Loader<JSONObject> loader, JSONObject responseData) {
        // After the base class handles the result, the loader is destroyed so a later restart with
        // the same id starts fresh, and empty message 0 goes to the fragment's handler.
        super.onLoaderResult(loader, responseData);
        (paymentFragment.getActivity()).getSupportLoaderManager().destroyLoader(loader.getId());
        paymentFragment.handler.sendEmptyMessage(0);
    }

    @Override
    public final void onResponse(Connection connection, JSONObject responseData) {
        try {
            // A missing raw field gives an empty string, which still goes through decoding; any
            // exception there ends in the catch below.
            String paymentConnectionJson = responseData.optString("raw", "");
            String responseXml = ConnectionHelper.decodeResponse(paymentFragment.getActivity(), Base64.decode(paymentConnectionJson));

            String paymentResponseNode = "PaymentResponse";
            // PaymentInquiryRes is used as the root when its name appears anywhere in the XML;
            // otherwise PaymentResponse is used.
            if (responseXml.contains("PaymentInquiryRes")) {
                paymentResponseNode = "PaymentInquiryRes";
            }
            JSONObject jsonObject = PaymentUtils.parseSubMerchant(responseXml, paymentResponseNode);
            if (jsonObject == null) {
                paymentFragment.deliverResult("501", "Exception thrown while convert XML to JSON", null);
            } else {
                Gson gson = new GsonBuilder().create();
                My2c2pResponse responseObj = gson.fromJson(jsonObject.toString(), My2c2pResponse.class);
                responseObj.setRaw(paymentConnectionJson);

                // With no secret key, hashSource stays null and the hash check below is skipped.
                String hashSource = null;
                if (PaymentUtils.isNotEmpty(paymentFragment.sdk.secretKey)) {
                    StringBuilder builder = new StringBuilder();
                    // The HMAC input is the merchant ID, transaction reference and amount joined
                    // with no separator, so their string forms must match exactly.
                    builder.append(responseObj.getMerchantID()).append(responseObj.getTranRef()).append(responseObj.getAmount());
                    hashSource = PaymentUtils.hmacSha1(builder.toString(), paymentFragment.sdk.secretKey);
                }
                // The response is replaced by a failure only when all three hold: a key was set,
                // the code is "000", and the received hash differs from the computed one, ignoring
                // case. For example, a computed "ab12" and a received "AB12" keep the response,
                // while a received "cd34" replaces it with status F and code "99". Other codes
                // pass on unchecked.
                if (!(hashSource == null || !responseObj.getRespCode().equals("000") || responseObj.getHashValue().equalsIgnoreCase(hashSource))) {
                    responseObj = new My2c2pResponse();
                    responseObj.setStatus("F");
                    responseObj.setFailReason("HashValue does not match");
                    responseObj.setRespCode("99");
                }

                // Without paymentUI, without merchantInfo, or with auto redirect set, the response
                // is returned and the activity finishes. Otherwise only code "000" finishes; any
                // other code shows its fail reason in a dialog and the screen stays open.
                if (!paymentFragment.sdk.paymentUI) {
                    Intent intent = new Intent();
                    intent.putExtra("Response", responseObj);
                    paymentFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    paymentFragment.getActivity().finish();
                } else {
                    if (paymentFragment.merchantInfo == null) {
                        Intent intent = new Intent();
                        intent.putExtra("Response", responseObj);
                        paymentFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        paymentFragment.getActivity().finish();
                    } else {
                        if (paymentFragment.merchantInfo.getMerchant().getAutoRedirectImmediate()) {
                            Intent intent = new Intent();
                            intent.putExtra("Response", responseObj);
                            paymentFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                            paymentFragment.getActivity().finish();
                        } else {
                            if (responseObj.getRespCode().equals("000")) {
                                Intent intent = new Intent();
                                intent.putExtra("Response", responseObj);
                                paymentFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                                paymentFragment.getActivity().finish();
                            } else {
                                DialogUtils.showDialog(paymentFragment.getActivity(), responseObj.getFailReason());
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions from decoding, parsing or a null field, such as a missing response code,
            // end here with the exception's message.
            paymentFragment.deliverResult("501", e.getMessage(), null);
        }
    }

    @Override
    public final void onConnectionError(JSONObject errorData) {
        // On connection failure the caller gets a localized message together with the error JSON.
        paymentFragment.deliverResult("501", paymentFragment.getResources().getString(R.string.my2c2pSDK_err_connection), errorData);
    }
}
