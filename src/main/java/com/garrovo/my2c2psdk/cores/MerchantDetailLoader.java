/*
 * Handles the merchant-detail request made for My3DSActivity. onSuccess base64-decodes and
 * decrypts the merchantDetailRes field, then maps it to MerchantInfo with Gson. On result code 000
 * it stores the Samsung Pay service id and builds a MerchantPaymentOption whose
 * PaymentTypeCallback forwards payment types to the activity's fragment. It also copies the
 * promotion and sends handler message 0. Any other outcome ends the activity through
 * finishWithError, and onLoaded sends handler message 1 after every load.
 */
package com.garrovo.my2c2psdk.cores;

import android.content.Context;
import android.support.v4.content.Loader;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.connections.Connection;
import com.garrovo.my2c2psdk.connections.ConnectionHelper;
import com.garrovo.my2c2psdk.model.MerchantInfo;
import com.garrovo.my2c2psdk.model.MerchantPaymentOption;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;
import org.spongycastle.util.encoders.Base64;

final class MerchantDetailLoader extends Connection.ConnectionCallback {

    My3DSActivity activity;

    MerchantDetailLoader(My3DSActivity activity, Context context, Map params, String tag) {
        super(context, params, tag, false);
        this.activity = activity;

    }

    @Override
    public final void onLoaded(final Loader<JSONObject> loader,final JSONObject result) {
        super.onLoaded(loader,result);
        // The finished loader is destroyed by its id once super.onLoaded has handled the result.
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onSuccess(final Connection connection, final JSONObject result) {
        try {
            if(!result.has("merchantDetailRes")) {
                activity.finishWithError("501", "Merchent details not found", null);
                return;
            }

            String serverResp = result.getString("merchantDetailRes");

            // The field holds base64 text of an encrypted payload, so it is decoded to bytes first
            // and then decrypted with the activity as context.
            serverResp = ConnectionHelper.decrypt(activity,Base64.decode(serverResp));

            Gson gson = new GsonBuilder().create();
            activity.merchantInfo = gson.fromJson(serverResp,MerchantInfo.class);

            if(activity.merchantInfo != null)
            {
                // A null result code throws here and is reported by the catch below as "Invalid
                // json".
                if(activity.merchantInfo.getResCode().equals("000") )
                {


                    try {
                        // Falls back to an empty id when there is no mobile-payment or Samsung Pay
                        // section. The surrounding catch ignores any failure and leaves the
                        // previous value in place.
                        activity.m2C2PSDK.samsungPayServiceId = activity.merchantInfo.getMobilePaymentInfo() != null && activity.merchantInfo.getMobilePaymentInfo().getSamsungPayInfo() != null ? activity.merchantInfo.getMobilePaymentInfo().getSamsungPayInfo().getServiceId() : "";

                    }
                    catch (Exception ex) {
                    }

                    activity.paymentOption = new MerchantPaymentOption(activity,activity.merchantInfo,activity.m2C2PSDK,new PaymentTypeCallback(this));
                    // Keeps the SDK's existing promotion when the merchant info has no payment
                    // section.
                    activity.m2C2PSDK.promotion = activity.merchantInfo.getPayment() != null ? activity.merchantInfo.getPayment().getPromotion() : activity.m2C2PSDK.promotion;
                    activity.handler.sendEmptyMessage(0);

                }
                else {
                    // Uses 501 and a generic message when the server omits the code or the
                    // description.
                    activity.finishWithError(activity.merchantInfo.getResCode() != null ? activity.merchantInfo.getResCode() : "501"
                    ,activity.merchantInfo.getResDesc() != null ? activity.merchantInfo.getResDesc() : "Merchent details is null",null);
                }
            }
            else {
                activity.finishWithError("501","Merchent details is null",null);
            }

        } catch (Exception e) {
            // Any decode, decrypt or parse failure ends up here with code 501.
            activity.finishWithError("501","Invalid json",null);
        }
    }

    @Override
    public final void onError(final JSONObject result) {
        activity.finishWithError("501", activity.getResources().getString(R.string.my2c2pSDK_err_connection),result);
    }
}
