/*
 * Static helpers that animate Android views: expanding and collapsing a view's height, sliding it
 * towards an edge, fading background colours, circular reveals and a shake. expandLayout and
 * collapseLayout create their Handler on the calling thread, so that thread needs a Looper, and
 * the animation starts when that Handler runs the posted task. The slides move only what is drawn,
 * not the view's layout position, and they set visibility as they start. The colour loop in
 * animateImageViewBackgroundColor is stopped when the view is detached. The reveal helpers need an
 * API level that has ViewAnimationUtils.
 */
package utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.eltetro.runningbusticketb2c.R;

public class AnimationUtil {

    /*
     * Expand the layout
     * */
    public static void expandLayout(View view) {
        // The Handler is bound to the calling thread's Looper. The background thread only posts
        // back to it, so measuring and all layout changes happen on the calling thread.
        Handler mHandler = new Handler();

        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The width is measured exactly against the parent and the height is left
                        // unspecified, so the measured height is the full content height.
                        int parentWidth = ((View) view.getParent()).getWidth();
                        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        final int targetHeight = view.getMeasuredHeight();

                        // The view starts one pixel tall before it is made visible, so the first
                        // frame does not flash the full content.
                        view.getLayoutParams().height = 1;
                        view.setVisibility(View.VISIBLE);
                        Animation a = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                // The height grows in step with the interpolated time; for
                                // example, a 300 px target is 150 px at 0.5. The last frame
                                // switches to WRAP_CONTENT, so later content changes still resize
                                // the view.
                                view.getLayoutParams().height = interpolatedTime == 1
                                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                                        : (int) (targetHeight * interpolatedTime);
                                view.requestLayout();
                            }

                            @Override
                            public boolean willChangeBounds() {
                                // This declares that the view's bounds change while the animation
                                // runs.
                                return true;
                            }
                        };

                        // Both layout animations run for 200 ms.
                        a.setDuration(200);
                        view.startAnimation(a);
                    }
                });
            }
        }).start();

    }

    /*
     * Collapse the layout
     * */
    public static void collapseLayout(View view) {
        Handler mHandler = new Handler();

        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The last measured height is used, so the view must already have been
                        // laid out. For example, 300 px becomes 300 - 75 = 225 px at interpolated
                        // time 0.25.
                        final int initialHeight = view.getMeasuredHeight();

                        Animation a = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                // On the last frame the view is hidden rather than set to zero
                                // height. Its layout height stays at the last partial value until
                                // expandLayout sets it again.
                                if (interpolatedTime == 1) {
                                    view.setVisibility(View.GONE);
                                } else {
                                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                                    view.requestLayout();
                                }
                            }

                            @Override
                            public boolean willChangeBounds() {
                                return true;
                            }
                        };

                        a.setDuration(200);
                        view.startAnimation(a);
                    }
                });
            }
        }).start();

    }

    /*
     * Animate to bottom
     * */
    public static void slideToBottom(View view){
        // The view moves down by its own height in pixels, and fillAfter keeps it drawn there
        // after 500 ms while its layout position stays unchanged.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /*
     * Animate to top
     * */
    public static void slideToTop(View view) {
        // This mirrors slideToBottom but moves upward by the view's height, and the view is set
        // GONE as soon as the animation has started.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    /*
     * Animate to right
     * */
    public static void slideToRight(View view) {
        // The view shifts right by its own width and stays VISIBLE, drawn at the shifted place
        // once the animation ends.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                view.getWidth(),
                0,
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /*
     * Animate to left
     * */
    public static void slideToLeft(View view) {
        // This mirrors slideToRight, shifting left by the view's width.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                -view.getWidth(),
                0,
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /*
    * Highlight view
    * */
    public static void highlightView(View view, int startColor, int endColor) {
        ColorDrawable[] color = {new ColorDrawable(startColor), new ColorDrawable(endColor)};
        // The background cross-fades from the start colour to the end colour over 2000 ms,
        // replacing whatever background the view had.
        TransitionDrawable transition = new TransitionDrawable(color);
        view.setBackground(transition);
        transition.startTransition(2000);
    }

    /*
     * Change image view background color
     * */
    public static void animateImageViewBackgroundColor(final Context context,
                                                       final ImageView imgView){

        ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
        ValueAnimator animator = new ValueAnimator();

        // With three colours, one pass runs from accent to dark green to the flight colour.
        // REVERSE then plays it backwards, and each pass lasts 1000 ms.
        animator.setIntValues(
                ContextCompat.getColor(context, R.color.colorAccent),
                ContextCompat.getColor(context, R.color.dark_green),
                ContextCompat.getColor(context, R.color.flight_color)
        );

        // ArgbEvaluator blends each colour channel separately. Plain int interpolation would blend
        // the packed number and give wrong colours.
        animator.setEvaluator(mArgbEvaluator);
        animator.setDuration(1000);
        // Repeats forever in reverse; it is cancelled while the view is detached from its window.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                int val = (int) animator.getAnimatedValue();
                imgView.setBackgroundColor(val);

            }

        });
        // The loop restarts when the view is attached again and stops on detach, so it does not
        // keep updating a view that is off screen.
        imgView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!animator.isStarted()) {
                    animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        });
        // The animation starts at once, even if the view is not attached yet.
        animator.start();
    }

    /*
     * Shows a view with a circular reveal animation.
     */
    public static void showCircularReveal(View view) {
        // The reveal is centred and grows from radius 0 to the view's larger side. For example, a
        // 200 x 100 view opens from (100, 50) out to radius 200.
        Animator animator = ViewAnimationUtils.createCircularReveal(
                view,
                view.getWidth() / 2,
                view.getHeight() / 2,
                0f,
                (float) Math.max(view.getWidth(), view.getHeight()));
        animator.setDuration(600);
        // The view is made visible before the animation starts, so the growing circle is shown.
        view.setVisibility(View.VISIBLE);
        animator.start();
    }

    /*
     * Hides a view with a circular reveal animation.
     */
    public static void hidCircularReveal(final View view) {
        try {
            // The circle shrinks around the centre from a radius equal to the width down to 0, and
            // the view is hidden only when the animation ends.
            Animator animator = ViewAnimationUtils.createCircularReveal(
                    view,
                    view.getWidth() / 2,
                    view.getHeight() / 2,
                    (float) view.getWidth(),
                    0f);
            animator.setDuration(600);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
            animator.start();
        } catch (Exception e) {
            // If the animation cannot be created or started, the exception is only printed and the
            // view is left as it was.
            e.printStackTrace();
        }
    }

    /*
     * Shake animation
     * */
    public static TranslateAnimation shakeError() {
        // The view moves up to 10 px to the right, and CycleInterpolator(7) swings it back and
        // forth seven times within 500 ms. The caller must start the returned animation on a view.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }
}
