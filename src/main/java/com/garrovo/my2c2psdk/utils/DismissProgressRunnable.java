/*
 * Runnable that dismisses the progress dialog fragment that ShowProgressRunnable registered under
 * the shared DialogUtils tag; it skips the lookup once the activity is finishing.
 */
package com.garrovo.my2c2psdk.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

final class DismissProgressRunnable implements Runnable {
    private final FragmentActivity activity;

    DismissProgressRunnable(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) return;
        final Fragment fragment =
                activity
                        .getSupportFragmentManager()
                        .findFragmentByTag(
                                DialogUtils.class.getName()
                                        + ":"
                                        + "progress"
                        );
        // Nothing happens when no fragment carries the tag or when that fragment is not a
        // DialogFragment.
        if (fragment != null && fragment instanceof DialogFragment)
            ((DialogFragment) fragment).dismiss();
    }
}
