/*
 * Handles the reply to a payment request and picks the next step from its response code. Code
 * "1000" opens OTPActivity with the open URL. Code "1001" opens that URL in a browser and keeps
 * the parsed reply on the fragment. Any other code goes through a hash check and is returned to
 * the caller or shown in a dialog. "1000" and "1001" replies are refused unless
 * PaymentUtils.isApiSupported(true) holds. The paymentFragment field is package-visible because
 * ThreeDsRunnable reads it.
 */
package com.garrovo.my2c2psdk.payment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.Loader;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;
import com.garrovo.my2c2psdk.connections.Connection;
import com.garrovo.my2c2psdk.connections.ConnectionHelper;
import com.garrovo.my2c2psdk.cores.My2c2pResponse;
import com.garrovo.my2c2psdk.cores.OTPActivity;
import com.garrovo.my2c2psdk.utils.DialogUtils;
import com.garrovo.my2c2psdk.utils.MobilePaymentUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;
import org.spongycastle.util.encoders.Base64;

final class PaymentResponseCallback extends Connection.ConnectionCallback {

    PaymentFragment paymentFragment;

    PaymentResponseCallback(PaymentFragment paymentFragment, Context context, Map params, String url) {
        super(context, params, url, false);
        this.paymentFragment = paymentFragment;
    }

    @Override
    public final void onLoaderResult(Loader<JSONObject> loader, JSONObject responseData) {
        // The loader is destroyed so a later restart with the same id starts fresh, then empty
        // message 0 goes to the fragment's handler.
        super.onLoaderResult(loader, responseData);
        (paymentFragment.getActivity()).getSupportLoaderManager().destroyLoader(loader.getId());
        paymentFragment.handler.sendEmptyMessage(0);
    }

    @Override
    public final void onResponse(Connection connection, JSONObject responseData) {
        try {
            JSONObject jsonObject;
            Gson gson = new GsonBuilder().create();
            // The outer JSON maps straight onto the response object; its raw field holds the
            // encoded XML that is decoded below.
            My2c2pResponse responseObj = gson.fromJson(responseData.toString(), My2c2pResponse.class);

            // Processing continues when the code is neither "1000" nor "1001", or when
            // isApiSupported(true) holds. For example, "00" always continues, while "1000" with a
            // failing check drops to the last two branches.
            if (!(responseObj.getRespCode().equals("1000") || responseObj.getRespCode().equals("1001")) || PaymentUtils.isApiSupported(true)) {
                String responseXml = ConnectionHelper.decodeResponse(paymentFragment.getActivity(), Base64.decode(responseObj.getRaw()));
                jsonObject = PaymentUtils.parseSubMerchant(responseXml, "PaymentResponse");
                if (jsonObject == null) {
                    paymentFragment.deliverResult("501", "Exception thrown while convert XML to JSON", null);
                    return;
                }
                String openUrl = jsonObject.optString("openURL", "");
                if (responseObj.getRespCode().equals("1000")) {
                    if (PaymentUtils.isNotEmpty(openUrl)) {
                        Intent intent = new Intent(paymentFragment.getActivity(), OTPActivity.class);
                        intent.putExtra("My2c2pSDK", paymentFragment.sdk);
                        intent.putExtra("MY2C2P_OPEN_URL", openUrl);
                        // The OTP screen is started for a result with request code 2, so its
                        // result returns to this fragment under that code.
                        paymentFragment.startActivityForResult(intent, 2);
                    } else {
                        String message = "Open Url not found";
                        // With paymentUI the error stays on screen in a dialog; without it the
                        // caller gets code "501".
                        if (paymentFragment.sdk.paymentUI) {
                            DialogUtils.showDialog(paymentFragment.getActivity(), message);
                        } else {
                            paymentFragment.deliverResult("501", message, null);
                        }
                    }
                } else if (responseObj.getRespCode().equals("1001")) {
                    // The parsed reply is stored before the browser launches and cleared on each
                    // path where no browser opens, so a non-null value means the browser was
                    // started.
                    paymentFragment.response = jsonObject;
                    if (PaymentUtils.isNotEmpty(openUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                        try {
                            paymentFragment.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            paymentFragment.response = null;
                            String message = "Web browser app not found";
                            if (paymentFragment.sdk.paymentUI) {
                                DialogUtils.showDialog(paymentFragment.getActivity(), message);
                            } else {
                                paymentFragment.deliverResult("501", message, null);
                            }
                        }
                    } else {
                        paymentFragment.response = null;
                        String message = "Open Url not found";
                        if (paymentFragment.sdk.paymentUI) {
                            DialogUtils.showDialog(paymentFragment.getActivity(), message);
                        } else {
                            paymentFragment.deliverResult("501", message, null);
                        }
                    }
                } else {
                    String hashSource = null;
                    if (PaymentUtils.isNotEmpty(paymentFragment.sdk.secretKey)) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(responseObj.getMerchantID()).append(responseObj.getTranRef()).append(responseObj.getAmount());
                        hashSource = PaymentUtils.hmacSha1(builder.toString(), paymentFragment.sdk.secretKey);
                    }
                    // This follows the inquiry rule but covers codes "00" and "32". The reply
                    // becomes a code "99" failure only when a key was set, the code is one of
                    // those two and the hashes differ, ignoring case. A "32" reply with a matching
                    // hash passes unchanged.
                    if (!(hashSource == null || !(responseObj.getRespCode().equals("00") || responseObj.getRespCode().equals("32")) || responseObj.getHashValue().equalsIgnoreCase(hashSource))) {
                        responseObj = new My2c2pResponse();
                        responseObj.setStatus("F");
                        responseObj.setFailReason("HashValue does not match");
                        responseObj.setRespCode("99");
                    }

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
                            } else if (responseObj.getRespCode().equals("00")) {
                                Intent intent = new Intent();
                                intent.putExtra("Response", responseObj);
                                paymentFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                                paymentFragment.getActivity().finish();
                            } else {
                                DialogUtils.showDialog(paymentFragment.getActivity(), responseObj.getFailReason());
                                // For mobile payments, routing to the next step is queued on a new
                                // Handler rather than run inline, so it runs after the dialog call
                                // has returned.
                                if (paymentFragment.sdk.paymentUI && MobilePaymentUtils.isMobilePayment(paymentFragment.sdk)) {
                                    new Handler().post(new ThreeDsRunnable(this));
                                }
                            }
                        }
                    }
                }
            } else if (paymentFragment.sdk.paymentUI) {
                // Redirect flows need a TLS version this device does not support
                DialogUtils.showDialog(paymentFragment.getActivity(), paymentFragment.getResources().getString(R.string.my2c2pSDK_err_sdk_tls_not_supported_ui));
            } else {
                // Without paymentUI the caller gets code "58" and a resource message instead of a
                // dialog.
                paymentFragment.deliverResult("58", paymentFragment.getResources().getString(R.string.my2c2pSDK_err_sdk_tls_not_supported), null);
            }
        } catch (Exception e) {
            // Any exception, including a null response code or a raw field that cannot be decoded,
            // reaches the caller as code "501" with the exception's message.
            paymentFragment.deliverResult("501", e.getMessage(), null);
        }
    }

    @Override
    public final void onConnectionError(JSONObject errorData) {
        // On connection failure the caller gets a localized message together with the error JSON.
        paymentFragment.deliverResult("501", paymentFragment.getResources().getString(R.string.my2c2pSDK_err_connection), errorData);
    }
}
