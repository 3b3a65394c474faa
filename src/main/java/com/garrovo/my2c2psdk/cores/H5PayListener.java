/*
 * Receives the Alipay H5 interception result and, when it has a return URL, loads that URL back
 * into the OTP web view.
 */
package com.garrovo.my2c2psdk.cores;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

final class H5PayListener implements H5PayCallback  {

    private final WebView webView;
    private OTPActivity.PageClient pageClient;
    H5PayListener(OTPActivity.PageClient pageClient,WebView webView) {

        this.pageClient = pageClient;
        this.webView = webView;
    }

    @Override
    public final void onPayResult(H5PayResultModel result) {

        final String url = result.getReturnUrl();

        // A null or empty return URL leaves the web view unchanged.
        if (!TextUtils.isEmpty(url)) {
            // WebView calls must run on the UI thread, so the load is posted through the owning
            // activity.
            pageClient.activity.runOnUiThread(new LoadUrlRunnable(this.webView,url));

        }

    }


}
