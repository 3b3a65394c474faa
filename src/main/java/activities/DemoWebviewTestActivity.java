/*
 * Loads a fixed payment-redirect URL in a WebView with JavaScript on, and keeps the value after
 * its redirect= parameter as the target to watch for. MyBrowser intercepts each navigation. A URL
 * equal to that target, with or without a trailing slash, is only logged; any other URL is loaded
 * in the same WebView.
 */
package activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltetro.runningbusticketb2c.R;

public class DemoWebviewTestActivity extends AppCompatActivity {
    private String webUrlString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_test);

        String urlString = "https://api.demo.example/dummy/paymentGateway/redirect?redirect=https://google.com";
        // Text after "redirect=" (9 characters)
        webUrlString = urlString.substring(urlString.indexOf("redirect=") + 9);
        Log.e("webUrlString = ", webUrlString);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(urlString);
        webView.setWebViewClient(new MyBrowser());
    }


    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("url = ", url);
            if (url.equals(webUrlString) || url.equals(webUrlString + "/")) {
                Log.e("payment", "finish");

            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView not to load the URL itself, so a matched target is
            // never displayed.
            return true;
        }
    }
}
