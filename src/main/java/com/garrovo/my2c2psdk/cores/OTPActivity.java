/*
 * Shows the payment page in a WebView created at runtime and returns a My2c2pResponse to the
 * caller through setResult and finish. onCreate reads the parcelled My2c2pSDK and the open URL,
 * then takes the production or test term URL and regex from My2c2pConfig. It loads the page with a
 * JavascriptBridge registered as HTMLOUT. PageClient sorts each finished URL into the flags that
 * CancelClickListener reads, and switches the cancel button and progress bar. When a page matches
 * the term URL, it injects script that hands the paymentResponse field to the bridge, which posts
 * a ResultRunnable. Load errors end with a code 500 failure.
 */
package com.garrovo.my2c2psdk.cores;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.utils.FontUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTPActivity extends FragmentActivity {
    private WebView      webView;
    private String       openUrl;
    private String       apiTermUrl;
    private String       apiTermUrlRegex;
    private LinearLayout rootLayout;
    /**
     * True while the progress bar is shown; onPageStarted sets it and onPageFinished and
     * ResultRunnable clear it, so the bar is toggled once per transition.
     */
    boolean loading;

    ProgressBar progressBar;
    Button      cancelButton;

    My2c2pSDK sdk;

    /**
     * Written by PageClient.onPageFinished and read by CancelClickListener to choose between a
     * pending-success close and a plain cancel.
     */
    boolean isPaywith123Process = false;
    /**
     * Fails with status F and code 501 but uses RESULT_OK, so the caller reads the reason from the
     * Response extra.
     */
    private void showError(String errorMessage) {
        Intent returnIntent = new Intent();
        My2c2pResponse responseObj = new My2c2pResponse();
        responseObj.setStatus("F");
        responseObj.setRespCode("501");
        responseObj.setFailReason(errorMessage);
        returnIntent.putExtra("Response",responseObj);
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    boolean isPaymentSlip = false;
    boolean isSlipPage  = false;
    boolean isResultPage = false;

    boolean isWebPaymentResult = false;

    @Override
    public void onBackPressed() {
        return;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my2c2p_otp);
        FontUtils.init(this);
        FontUtils.overrideFonts(this, findViewById(android.R.id.content));
        apiTermUrl = "";
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        findViewById(R.id.rl_nav_root);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        Bundle extra = getIntent().getExtras();
        if(extra != null) {
            sdk = extra.getParcelable("My2c2pSDK");
            if(sdk == null) {
                showError(getResources().getString(R.string.my2c2pSDK_invalid_sdk));
                return;
            } else {
                My2c2pConfig.getInstance(this);
                apiTermUrl = sdk.productionMode ? My2c2pConfig.getInstance(this).apiTermUrlProd : My2c2pConfig.getInstance(this).apiTermUrl;
                apiTermUrlRegex = sdk.productionMode ? My2c2pConfig.getInstance(this).apiTermUrlProdRegex : My2c2pConfig.getInstance(this).apiTermUrlRegex;
            }
            openUrl = extra.getString("MY2C2P_OPEN_URL");
        }

        // This also covers missing intent extras, since openUrl then stays null.
        if(openUrl == null || openUrl.isEmpty()) {
            showError(getResources().getString(R.string.my2c2pSDK_invalid_open_url));
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        loading = true;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, 101);
        webView = new WebView(this);
        webView.setLayoutParams(layoutParams);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each page come from the network instead of the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        JavascriptBridge myJavaScriptInterface = new JavascriptBridge();
        // The name HTMLOUT must match window.HTMLOUT in the scripts injected by onPageFinished.
        webView.addJavascriptInterface(myJavaScriptInterface, "HTMLOUT");
        webView.loadUrl(openUrl);
        rootLayout.addView(webView);

    }

    final class JavascriptBridge {

        final OTPActivity activity = OTPActivity.this;

        private JavascriptBridge() {}

        @JavascriptInterface
        @SuppressWarnings("unused")
        public final void my2c2pCallback(final String response) {
            // JavascriptInterface methods are called on a WebView background thread, so the result
            // handling is posted to the UI thread.
            runOnUiThread(new ResultRunnable(this, response));
        }
    }


    final class PageClient extends WebViewClient {
        /**
         * Set by onPageStarted and cleared by onPageFinished, except on result pages where it is
         * set again. ShowCancelRunnable reads it when its delay expires.
         */
        boolean pageInProgress;

        final OTPActivity activity = OTPActivity.this;

        @Override
        public final void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            this.pageInProgress = false;
            String urlStripped = "";
            if(url.indexOf("?")  != -1)
                urlStripped = url.substring(0,url.indexOf("?"));
            else urlStripped = url;

            try {
                // The flag 2 is Pattern.CASE_INSENSITIVE, which the inline (?i) already sets.
                // These patterns are matched against the full URL, including its query string.
                isPaywith123Process  = Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/payment/paywith123process.aspx([?a-zA-Z0-9=&]*)",2)
                                        .matcher(url).matches();
                isPaymentSlip = Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/PaymentMerchant/PaymentSlip/Generic/([?a-zA-Z0-9=&/]+)",2)
                        .matcher(url).matches();

                isSlipPage = Pattern.compile("(?i)^https://([a-zA-Z0-9./]+)/payment/pay/slip",2).matcher(url).matches();


                isResultPage = Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/payment/result([?a-zA-Z0-9=&.]*)\\?response=([?a-zA-Z0-9=&]+)",2)
                                .matcher(url).matches();

                isWebPaymentResult = Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/PaymentMerchant/webpayment/result/\\?paymentCode=([?a-zA-Z0-9=&]+)",2)
                        .matcher(url).matches();
            } catch (Exception ex) {



            }

            try {

                    // On result pages the button is hidden, but the delayed show task stays posted
                    // with pageInProgress true, so ShowCancelRunnable can still reveal the button.
                    // On other pages the button is shown at once and the pending task is removed.
                    if(cancelButton != null && showCancelTask != null) {
                        if(isResultPage || isWebPaymentResult) {
                            pageInProgress = true;
                            cancelButton.setVisibility(View.GONE);
                        }
                        else {
                            cancelButton.setVisibility(View.VISIBLE);
                            cancelButton.removeCallbacks(showCancelTask);
                        }
                    }

                // Uses the close label on result, slip, 123 and WEBPAY pages, and the cancel label
                // everywhere else.
                if(isResultPage || isWebPaymentResult || isSlipPage || isPaywith123Process || isPaymentSlip || sdk.channelCode.equals("WEBPAY"))
                    cancelButton.setText(getResources().getString(R.string.my2c2pSDK_close));
                else
                    cancelButton.setText(getResources().getString(R.string.my2c2pSDK_btn_cancel));

                if(loading ) {


                    if(progressBar == null)
                        progressBar= (ProgressBar) findViewById(R.id.pb_loading);

                    if(progressBar != null)
                        progressBar.setVisibility(View.GONE);

                    loading = false;
                }

                // Without a term URL or its regex, no result page can be detected.
                if (apiTermUrl == null || apiTermUrlRegex == null) {

                    return;
                }

                try
                {
                    // Compare the term URL and the page URL with the first regex group removed
                    String apirespurl = "";
                    String pageurl = "";
                    Pattern pattern = Pattern.compile(apiTermUrlRegex);
                    Matcher matcher = pattern.matcher(apiTermUrl);
                    if (matcher.find() && matcher.groupCount() > 1)
                    {
                        StringBuilder query = new StringBuilder(matcher.group(0));
                        query.replace(matcher.start(1) , matcher.end(1), "");

                        apirespurl = query.toString();
                    }

                    Matcher pageMatcher = pattern.matcher(urlStripped);
                    if (pageMatcher.find() && pageMatcher.groupCount() > 1) {
                        StringBuilder pageQuery = new StringBuilder(pageMatcher.group(0));
                        pageQuery.replace(pageMatcher.start(1), pageMatcher.end(1), "");
                        pageurl = pageQuery.toString();
                    }

                    // The regex path needs both reduced strings to be non-empty. Otherwise the
                    // fallback below needs both to be empty and the URLs to be equal once the
                    // scheme is removed.
                    if (!apirespurl.isEmpty() && !pageurl.isEmpty() && apirespurl.equalsIgnoreCase(pageurl))
                    {
                        if(cancelButton != null)
                            cancelButton.setVisibility(View.GONE);

                        // Reads the payment response from the page and passes it to the HTMLOUT bridge
                        String script = "javascript:( function () { var resultSrc = document.getElementById(\"paymentResponse\").value; window.HTMLOUT.my2c2pCallback(resultSrc); } ) ()";
                        view.loadUrl(script);
                    }
                    else if
                            (  apirespurl.isEmpty() && pageurl.isEmpty() &&
                            apiTermUrl.replaceAll("(https:|http:)", "").equalsIgnoreCase(urlStripped.replaceAll("(https:|http:)", ""))

                            ) {
                        if(cancelButton != null)
                            cancelButton.setVisibility(View.GONE);
                        String script = "javascript:( function () { var resultSrc = document.getElementById(\"paymentResponse\").value; window.HTMLOUT.my2c2pCallback(resultSrc); } ) ()";
                        view.loadUrl(script);
                    }
                }
                catch (Exception e)
                {
                    // If the regex fails, for example because the pattern does not compile, only
                    // the scheme-free comparison is tried.
                    if ( apiTermUrl.replaceAll("(https:|http:)", "").equalsIgnoreCase(urlStripped.replaceAll("(https:|http:)", ""))
                            ) {

                        if(cancelButton != null)
                            cancelButton.setVisibility(View.GONE);

                        String script = "javascript:( function () { var resultSrc = document.getElementById(\"paymentResponse\").value; window.HTMLOUT.my2c2pCallback(resultSrc); } ) ()";
                        view.loadUrl(script);
                    }
                }
            }
            catch (Exception e) {
                // On any other failure the cancel button is shown, so the user still has a way
                // out.
                if(cancelButton != null)
                    cancelButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true keeps the WebView from loading URLs that start with "alipays".
            if ((null != url ) && (url.startsWith("alipays")))return true;

            // On the Alipay channel every URL is first offered to the PayTask interceptor. If it
            // is not intercepted, it is loaded by hand, and returning true skips the WebView's own
            // load. When the URL is intercepted, H5PayListener later loads the return URL.
            if(null != url && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ALIPAY)) {
                final PayTask task = new PayTask(OTPActivity.this);
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayListener(this, view));
                if (!isIntercepted) view.loadUrl(url);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * A single shared instance lets removeCallbacks in onPageFinished cancel every posting of
         * it. Field initializers run on construction, whatever their position in the class.
         */
        private Runnable showCancelTask = new ShowCancelRunnable(this);

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            this.pageInProgress = true;
            try
            {
                if(cancelButton !=  null) {
                    // Each page start posts another show-cancel check 62000 ms (62 seconds) later.
                    cancelButton.postDelayed(showCancelTask,62000);
                    // The button is hidden during loading except on the 123 channel without the
                    // WEBPAY code.
                    if(!sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE) || sdk.channelCode.equals("WEBPAY"))
                    cancelButton.setVisibility(View.GONE);
                }
                if(!loading) {

                    if(progressBar == null)
                        progressBar= (ProgressBar) findViewById(R.id.pb_loading);

                    if(progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);
                    loading = true;

                }
            }
            catch (Exception e)
            {

            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP; host lookup failures for
            // unionpay.com URLs only go to the default handling and leave the page open.
            if (failingUrl.contains("unionpay.com") && errorCode == -2) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
            }

            // Every other load error ends the activity with status F and code 500, adding the
            // WebView's description to the reason when there is one.
            loading = false;
            progressBar.setVisibility(View.INVISIBLE);

            Intent returnIntent = new Intent();
            My2c2pResponse responseObj = new My2c2pResponse();
            responseObj.setStatus("F");
            if (description == null || description.isEmpty()) {
                responseObj.setFailReason("Couldn't connect to server, Please try again.");
            }
            else {
                responseObj.setFailReason(description + " , Please try again.");
            }

            responseObj.setRespCode("500");
            returnIntent.putExtra("Response", responseObj);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }
}
