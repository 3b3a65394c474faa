/*
 * Delayed task posted by PageClient.onPageStarted that shows the cancel button when it runs, but
 * only if the page client still marks a page in progress.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

final class ShowCancelRunnable implements Runnable {

    private OTPActivity.PageClient pageClient;

    ShowCancelRunnable(OTPActivity.PageClient client) {
        pageClient = client;
    }

    @Override
    public final void run() {
        // If the page has finished in the meantime, the flag is false and the button stays as
        // onPageFinished left it.
        if(pageClient.pageInProgress) {
            if(pageClient.activity.cancelButton != null)
                pageClient.activity.cancelButton.setVisibility(View.VISIBLE);
        }

    }
}
