/*
 * Shows a WebView that either loads a URL or renders an HTML string, depending on the
 * "content_type" intent extra. onCreate reads the extras and sets one of two mode flags, then
 * loadWebView acts on whichever flag is 200. A progress indicator is shown before loading and
 * hidden when the WebViewClient reports that the page has finished.
 */
package activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkActivity;

public class AboutUsWebviewActivity extends FrameworkActivity {

    /**
     * Mode flags are set to 200 by onCreate; loadWebView checks only for that value, so 0 means
     * the mode is off.
     */
    private int loadUrl = 0;
    private int loadData = 0;
    private String webViewURL = null;
    private String webViewData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_url);
        String titleToolbar = "";
        if (getIntent() != null) {
            titleToolbar = getIntent().getStringExtra("content_view_title");

            // Both branches read "content_to_be_load"; the type only decides whether it is treated
            // as a URL or as markup. Any other type value leaves both flags at 0, so nothing is
            // loaded.
            if (getIntent().getStringExtra("content_type").equalsIgnoreCase("content_type_url")){
                webViewURL = getIntent().getStringExtra("content_to_be_load");
                loadUrl = 200;
            }
            else if(getIntent().getStringExtra("content_type").equalsIgnoreCase("content_type_date")){
                webViewData = getIntent().getStringExtra("content_to_be_load");
                loadData = 200;
            }
        }
        setUpToolBar(null, titleToolbar, 0);
        loadWebView();
    }

    private void loadWebView() {
        showCircleProgress();
        WebView webView = (WebView)findViewById(R.id.activity_load_url_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A set flag is not enough on its own; a null or empty string also skips loading.
        if(loadUrl == 200 && !TextUtils.isEmpty(webViewURL)){
            webView.loadUrl(webViewURL);
        }
        else if (loadData == 200 && !TextUtils.isEmpty(webViewData)){
            // UTF-8 is set on the settings and in the MIME type so non-ASCII text in the markup
            // renders correctly.
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.loadData(webViewData, "text/html; charset=utf-8", "utf-8");
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Links tapped inside the page open in this same WebView instead of an external
                // browser; returning true tells the WebView that the navigation has been handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view,String url) {
                super.onPageFinished(view, url);
                hideCircleProgress();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
