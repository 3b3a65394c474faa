package com.garrovo.my2c2psdk.utils;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was pressed.
 */
final class CloseDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
