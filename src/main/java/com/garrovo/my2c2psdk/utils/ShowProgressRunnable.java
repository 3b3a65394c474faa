/*
 * Runnable that shows a ProgressDialogFragment with the given message under the DialogUtils tag
 * that DismissProgressRunnable looks up. It does nothing if the activity is already finishing when
 * it runs.
 */
package com.garrovo.my2c2psdk.utils;

import android.support.v4.app.FragmentActivity;

import com.garrovo.my2c2psdk.payment.ProgressDialogFragment;

final class ShowProgressRunnable implements Runnable {
    private final FragmentActivity activity;
    private final String message;

    ShowProgressRunnable(final FragmentActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) return;
        ProgressDialogFragment.newInstance(message)
                .show(
                        activity.getSupportFragmentManager(),
                        DialogUtils.class.getName()
                                + ":"
                                + "progress"
                );
    }
}
