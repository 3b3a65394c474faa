/*
 * Runnable that loads one fixed URL into one WebView, so that callbacks can post the load to the
 * UI thread.
 */
package com.garrovo.my2c2psdk.cores;

import android.webkit.WebView;

final class LoadUrlRunnable implements Runnable {

    private final WebView webView;
    private final String url;

    LoadUrlRunnable(WebView webView,String url) {
        this.webView = webView;
        this.url = url;
    }


    @Override
    public final void run() {

        this.webView.loadUrl(url);

    }
}
