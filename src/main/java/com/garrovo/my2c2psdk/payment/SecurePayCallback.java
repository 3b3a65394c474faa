/*
 * First step of a two-step payment. It takes the raw field from the secure-pay reply and passes it
 * to createPaymentLoader, restarting loader 1 to send the payment request. Its own loader is
 * destroyed at the start of onResponse rather than in onLoaderResult, and no handler message is
 * sent.
 */
package com.garrovo.my2c2psdk.payment;

import android.content.Context;
import android.support.v4.content.Loader;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.connections.Connection;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class SecurePayCallback extends Connection.ConnectionCallback {

    private PaymentFragment paymentFragment;

    SecurePayCallback(PaymentFragment paymentFragment, Context context, Map params, String url) {
        super(context, params, url, true);
        this.paymentFragment = paymentFragment;
    }

    @Override
    public final void onLoaderResult(Loader<JSONObject> loader, JSONObject responseData) {
        super.onLoaderResult(loader, responseData);
    }

    @Override
    public final void onResponse(Connection connection, JSONObject message) {
        (paymentFragment.getActivity()).getSupportLoaderManager().destroyLoader(connection.getId());
        try {
            // getString throws JSONException when raw is missing, which gives the specific
            // "Invalid securePay json" message. Other exceptions pass on their own message.
            String paymentConnectionJson = message.getString("raw");
            (paymentFragment.getActivity()).getSupportLoaderManager().restartLoader(1, null, paymentFragment.createPaymentLoader(paymentConnectionJson));
        } catch (JSONException e) {
            paymentFragment.deliverResult("501", "Invalid securePay json", null);
            e.printStackTrace();
        } catch (Exception e) {
            paymentFragment.deliverResult("501", e.getMessage(), null);
        }
    }

    @Override
    public final void onConnectionError(JSONObject errorData) {
        // On connection failure the caller gets a localized message together with the error JSON.
        paymentFragment.deliverResult("501", paymentFragment.getResources().getString(R.string.my2c2pSDK_err_connection), errorData);
    }
}
