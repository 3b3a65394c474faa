/*
 * Performs one SDK call on an executor thread. It serializes the request DTO to JSON, POSTs it to
 * the protocol, base URL and screen path, and adds Basic authentication when the request carries
 * both an id and a token. It parses the body into the request's response class and records
 * success, status and errors on a BelmeToAPIResponse. Each path that ends in a response posts it
 * to the main thread. There the request's own listener runs first, then the listener set on this
 * task.
 */
package com.belmeto.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.common.base.Stopwatch;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.util.Resources;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BelmeToAPITask<RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> implements Callable<BelmeToAPIResponse<RQ, RS>> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient client;
    private BelmeToAPIRequest<RQ, RS> dxRequest;
    private Context context;

    /**
     * Optional second receiver of the result. It is read on the main thread when delivery runs,
     * not when the call finishes.
     */
    private OnResponseCallback mListener;

    /**
     * SUCCESS covers a 2xx status with a parsed or empty body. NETWORK_ERROR covers any
     * IOException other than an interrupt. OTHER covers HTTP error statuses and
     * InterruptedIOException.
     */
    public enum CallStatus {
        SUCCESS, NETWORK_ERROR, OTHER
    }

    public BelmeToAPITask(OkHttpClient client, Context context, BelmeToAPIRequest<RQ, RS> dxRequest) {
        this.client = client;
        this.context = context;
        this.dxRequest = dxRequest;
    }

    @Override
    public BelmeToAPIResponse<RQ, RS> call() throws Exception {
        // Created before any work, so every exit that delivers a result has the request attached.
        final BelmeToAPIResponse dxResponse = new BelmeToAPIResponse<>(dxRequest);
        Stopwatch stopwatch = Stopwatch.createStarted();
        try {
            String baseUrl;
            // With only a default branch, every screen currently takes its base URL from the
            // request.
            switch (dxRequest.getScreen()) {
                default:
                    baseUrl = dxRequest.getBaseUrl();
                    break;
            }
            String requestBody = Resources.getObjectWriter(dxRequest.getRequest()).writeValueAsString(dxRequest.getRequest());
            RequestBody body = RequestBody.create(JSON, requestBody);
            Log.d("BelmeToAPI","Request parsing time : "  + stopwatch.elapsed(TimeUnit.MILLISECONDS));
            Request.Builder builder = new Request.Builder()
                    .url(context.getString(R.string.api_protocol) + "://" + baseUrl + dxRequest.getScreen().getPath(context, dxRequest.getPathFormatArgs())).post(body);
            // Without an application id the call is not made, and the listeners are notified
            // before the early return.
            if (dxRequest.getApplicationId() != null) {
                // Without a token the request is still sent, just without an Authorization header.
                if (dxRequest.getAuthenticationToken() != null) {
                    String credentials = dxRequest.getApplicationId() + ":" + dxRequest.getAuthenticationToken();
                    // For example, id "app" and token "tok" give "app:tok", which encodes to
                    // "Basic YXBwOnRvaw==". NO_WRAP keeps line breaks out of the header value.
                    String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP).trim();
                    builder.addHeader("Authorization", auth);
                }
            } else {
                dxResponse.addError("Application id cannot be null");
                deliverOnMainThread(dxResponse);
                return dxResponse;
            }
            Request ok3Request = builder.build();
            Response ok3Response = client.newCall(ok3Request).execute();
            Log.d("BelmeToAPI","Response time : " + stopwatch.elapsed(TimeUnit.MILLISECONDS));
            // The body is read before the status is checked, so error responses are consumed as
            // well.
            String responseBody = ok3Response.body().string().trim();
            // An HTTP error status is a failure with no response; otherwise an empty body counts
            // as success with a null response.
            if (!ok3Response.isSuccessful()) {
                dxResponse.setSuccess(false).setCallStatus(CallStatus.OTHER);
                dxResponse.addError("HTTP " + ok3Response.code());
            } else if (!TextUtils.isEmpty(responseBody)) {
                // A JSON parse failure is a Jackson IOException, so it falls into the catch below
                // and is reported as a network error.
                dxResponse.setResponse((RS) Resources.getObjectReader(dxRequest.getResponseClass()).readValue(responseBody)).setSuccess(true).setCallStatus(CallStatus.SUCCESS);
            } else {
                dxResponse.setResponse(null).setSuccess(true).setCallStatus(CallStatus.SUCCESS);
            }
            Log.d("BelmeToAPI","Response parsing time : " + stopwatch.elapsed(TimeUnit.MILLISECONDS));
        } catch (IOException e) {
            dxResponse.setSuccess(false);
            // SocketTimeoutException is a subclass of InterruptedIOException, so a timeout is
            // reported as cancelled, with status OTHER and no error text, exactly like a cancel
            // from Execute.
            if (e instanceof InterruptedIOException) {
                dxResponse.setCancelled(true);
                dxResponse.setCallStatus(CallStatus.OTHER);
            } else {
                dxResponse.setCallStatus(CallStatus.NETWORK_ERROR);
                dxResponse.addError("Network Exception");
                e.printStackTrace();
            }
        }
        stopwatch.stop();
        deliverOnMainThread(dxResponse);
        return dxResponse;
    }


    public void setOnResponseListener(OnResponseCallback listener) {
        mListener = listener;
    }

    /**
     * postAtFrontOfQueue runs this ahead of the main thread's other pending messages. A new
     * Handler is made each time, which needs only the main Looper.
     */
    private void deliverOnMainThread(final BelmeToAPIResponse dxResponse) {
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                dxRequest.invokeListener(dxResponse);
                if (mListener != null) {
                    mListener.onResponse(dxResponse);
                }
            }
        });
    }

    public interface OnResponseCallback {
        void onResponse(BelmeToAPIResponse<?, ?> dxResponse);
    }


}
