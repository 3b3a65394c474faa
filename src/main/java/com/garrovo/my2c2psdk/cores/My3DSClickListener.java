/*
 * Forwards every tap to My3DSActivity.cancelTransaction, ignoring which view was tapped.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

final class My3DSClickListener implements View.OnClickListener {
    private My3DSActivity activity;

    My3DSClickListener(My3DSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cancelTransaction();
    }
}
