/*
 * Wraps a full-screen transparent Dialog showing a spinning loader image and an optional message.
 * The constructor builds the dialog and the rotation animation once, show attaches the animation
 * and sets the text, and hide dismisses it. The same instance can be shown and hidden repeatedly.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.eltetro.runningbusticketb2c.R;

import views.MarqueeTextView;

public class FrameLoaderDialog {
    private Dialog dialog;
    private View viewRotateOuter;
    private Animation animationOuter;
    private Context context;

    public FrameLoaderDialog(Context context) {
        this.context = context;
    /*    default values for dialog*/
        dialog = new Dialog(context);
        // Matching parent in both directions makes the window cover the whole screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.frame_loader_layout);
        // Back press cancels the loader, while taps outside the content do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Both the decor view and the window background are made transparent, so only the layout's
        // own views are visible.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        viewRotateOuter = dialog.findViewById(R.id.frame_loader_view_image_outer);

        /* Animation rotation*/
        animationOuter = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The image turns once around its centre every 800 ms at constant speed and repeats until
        // cleared.
        animationOuter.setDuration(800);
        animationOuter.setInterpolator(new LinearInterpolator());
        animationOuter.setRepeatMode(Animation.RESTART);
        animationOuter.setRepeatCount(Animation.INFINITE);

    }

    /**
     * show frame loader and set message if message not empty
     *
     * @param message text shown below the loader
     */
    public void show(String message) {
        if (viewRotateOuter != null) {
            // setAnimation starts the rotation when the view is next drawn, which happens once the
            // dialog is shown below.
            viewRotateOuter.setAnimation(animationOuter);
        }
        // A null or empty message leaves the text from the layout or the previous call unchanged.
        if (!TextUtils.isEmpty(message) && dialog.findViewById(R.id.frame_loader_layout_message) != null) {
            MarqueeTextView text = (MarqueeTextView) dialog.findViewById(R.id.frame_loader_layout_message);
            text.setText(message);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /*hide frame loader*/
    public void hide() {
        if (dialog != null) {
            // Dismiss keeps the dialog object, so a later show reuses it along with its last
            // message.
            dialog.dismiss();
        }
    }

}
