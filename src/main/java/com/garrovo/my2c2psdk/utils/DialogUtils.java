/*
 * Shows progress dialogs, alert messages and toasts, and applies the FontUtils font to their text.
 * The show and hide progress methods defer their work to a Handler on the calling thread. Both of
 * their runnables use the same fragment tag, so a hide finds the fragment that an earlier show
 * added.
 */
package com.garrovo.my2c2psdk.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovo.my2c2psdk.R;

public class DialogUtils {

    /**
     * Builds a spinner dialog with the processing text but does not show it; back presses and
     * outside touches cannot dismiss it.
     */
    public static ProgressDialog getProgressDialog(final FragmentActivity activity) {
        ProgressDialog loadingDialog = new ProgressDialog(activity);

        loadingDialog.setMessage(activity.getResources().getString(R.string.my2c2pSDK_processing));

        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        return loadingDialog;
    }

    public static void hideProgressDialog(final FragmentActivity activity) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        new Handler().post(new DismissProgressRunnable(activity));
    }

    public static void showDialog(Context context, String content) {
        // init loads the typeface before overrideFonts applies it. The override runs after show()
        // because the dialog's content views exist only from then on.
        FontUtils.init(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setPositiveButton(context.getResources().getString(R.string.my2c2pSDK_close), new CloseDialogListener());

        AlertDialog dialog = builder.create();
        dialog.show();

        FontUtils.overrideFonts(context, dialog.findViewById(android.R.id.content));
    }

    public static void showProgressDialog(final FragmentActivity activity, final String title) {
        new Handler().post(new ShowProgressRunnable(activity, title));
    }

    public static void showToast(Context context, String message) {
        FontUtils.init(context);
        TextView tv = new TextView(context);
        try {
            // If the toast frame drawable cannot be loaded, a plain dark grey background is used
            // instead.
            tv.setBackground(ContextCompat.getDrawable(context, R.drawable.my2c2psdk_toast_frame));
        } catch (Exception ex) {
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.my2c2psdk_dark_grey));
        }
        tv.setText(message);
        tv.setTypeface(FontUtils.getTypeFace(context, FontUtils.TYPEFACE_MYANMMAR_THAI));
        tv.setTextColor(ContextCompat.getColor(context, R.color.my2c2psdk_white));

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
