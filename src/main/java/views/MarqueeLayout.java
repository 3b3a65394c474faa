/*
 * A frame layout that animates itself, and with it all its children, using the toolbar_marque
 * animation, restarting it endlessly from the moment it is constructed. It sets its own
 * linear-layout parameters with a dimen__48 left margin, which hold when it sits in a linear
 * layout without other parameters.
 */
package views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

public class MarqueeLayout extends FrameLayout {
    private Animation animation;

    public MarqueeLayout(@NonNull Context context) {
        super(context);
        loadView();
    }

    public MarqueeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView();
    }

    public MarqueeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView();
    }

    public MarqueeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView();
    }

    /**
     * Runs from every constructor; the animation is loaded and set to repeat forever before it
     * starts, so the first run already loops.
     */
    private void loadView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.dimen__48), 0, 0, 0);
        setLayoutParams(layoutParams);
        animation = AnimationUtils.loadAnimation(
                getContext(), R.anim.toolbar_marque);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        startAnimation();
    }

    /**
     * Changes the length of each cycle on the shared animation object, which loadView creates, so
     * this works any time after construction.
     */
    public void setAnimationDuration(int duration) {
        animation.setDuration(duration);
    }

    /**
     * Restarts the same animation on this view, for instance after setAnimationDuration.
     */
    public void startAnimation() {
        startAnimation(animation);
    }
}
