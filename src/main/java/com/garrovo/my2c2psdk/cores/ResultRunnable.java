/*
 * Runs on the UI thread with the encrypted response string sent by the page through the HTMLOUT
 * bridge, turns it into a My2c2pResponse and finishes OTPActivity. It sets up the merchant private
 * key, then base64-decodes and decrypts the string. It takes the PaymentResponse section as JSON
 * and maps it with Gson. When a secret key is set, success-type codes are checked against an
 * HMAC-SHA1 of merchant ID, tranRef and amount. Failures are reported as status F with RESULT_OK,
 * and the activity finishes on every path.
 */
package com.garrovo.my2c2psdk.cores;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;
import com.garrovo.my2c2psdk.connections.ConnectionHelper;
import com.garrovo.my2c2psdk.utils.SdkException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;
import org.spongycastle.util.encoders.Base64;

final class ResultRunnable implements Runnable {

    private OTPActivity.JavascriptBridge activityRef;

    private final String response;

    ResultRunnable(OTPActivity.JavascriptBridge activity, String response) {
        activityRef = activity;
        this.response = response;
    }

    @Override
    public final void run() {

        try {

            activityRef.activity.progressBar.setVisibility(View.INVISIBLE);
            activityRef.activity.loading = false;
            // The private key has to be set up before decrypt runs below.
            My2c2pConfig.initPK(activityRef.activity,activityRef.activity.sdk.privateKey);

            String serverResponse = ConnectionHelper.decrypt(activityRef.activity,Base64.decode(response));
            // When decryption gives null, nothing is set here, so finish returns whatever result
            // the activity already had.
            if(serverResponse != null) {

                String tab =  "PaymentResponse";

                Intent returnIntent = new Intent();

                // A null here means the PaymentResponse section could not be extracted, which
                // leads to the 501 response below.
                JSONObject finalResponse = PaymentUtils.parseSubMerchant(serverResponse,tab);

                My2c2pResponse responseObj;
                if(finalResponse != null) {
                        Gson gson = new GsonBuilder().create();
                        responseObj = gson.fromJson(finalResponse.toString(), My2c2pResponse.class);
                        // The raw field keeps the original encrypted string sent by the page, not
                        // the decrypted text.
                        responseObj.setRaw(response);

                        String hashValue = null;
                        if(PaymentUtils.isNotEmpty(activityRef.activity.sdk.secretKey))
                            hashValue = PaymentUtils.hmacSha1(responseObj.getMerchantID() + responseObj.getTranRef() + responseObj.getAmount() ,activityRef.activity.sdk.secretKey);

                        // Without a secret key no hash is computed, so the parsed response is
                        // returned unchecked.
                        if(hashValue != null) {
                            // Only responses with codes 00, 000, 001 or 32 are verified; other
                            // codes are returned as parsed.
                            if(responseObj.getRespCode().equals("00") || responseObj.getRespCode().equals("000") || responseObj.getRespCode().equals("001") || responseObj.getRespCode().equals("32"))
                            {
                                // The comparison ignores case. A mismatch replaces the whole
                                // response with status F and code 301, dropping every parsed
                                // field.
                                if(!responseObj.getHashValue().equalsIgnoreCase(hashValue)) {
                                    responseObj = new My2c2pResponse();
                                    responseObj.setStatus("F");
                                    responseObj.setFailReason("HashValue does not match");
                                    responseObj.setRespCode("301");
                                }
                            }
                        }


                } else {
                   responseObj = new My2c2pResponse();
                   responseObj.setStatus("F");
                   responseObj.setFailReason("Exception thrown while convert XML to JSON");
                   responseObj.setRespCode("501");
                }
                returnIntent.putExtra("Response",responseObj);

                activityRef.activity.setResult(Activity.RESULT_OK, returnIntent);
            }
        }catch (SdkException ex) {
            ex.printStackTrace();
            Intent returnIntent = new Intent();
            My2c2pResponse responseObj =  new My2c2pResponse();
            responseObj.setStatus("F");
            responseObj.setFailReason(ex.getMessage());
            responseObj.setRespCode("501");
            returnIntent.putExtra("Response",responseObj);
            activityRef.activity.setResult(Activity.RESULT_OK, returnIntent);
        } catch(Exception e) {
            e.printStackTrace();
            Intent returnIntent = new Intent();
            My2c2pResponse responseObj =  new My2c2pResponse();
            responseObj.setStatus("F");
            responseObj.setRespCode("501");
            responseObj.setFailReason("parsing error");
            returnIntent.putExtra("Response",responseObj);
            activityRef.activity.setResult(Activity.RESULT_OK, returnIntent);

        }

        // Reached after every branch, including both catch blocks.
        activityRef.activity.finish();

    }
}
