/*
 * Runs a slideshow of image URLs in two stacked ImageViews that take turns: the visible one slides
 * out while the hidden one, loaded with the next image through BitmapUtil, slides in.
 * isImageView1Visible records which view is showing. The end of each slide-in hides the other view
 * and flips that flag. Next and previous buttons move the position with wrap-around. After
 * initAnimation a CountDownTimer presses the next button on each tick until stopGalleryAnimation
 * sets isCanceled. onClick picks the list or array path from sourceType.
 */
package views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltetro.runningbusticketb2c.R;

import java.util.ArrayList;
import java.util.List;

import utils.BitmapUtil;

public class CustomImageGallery extends FrameLayout implements View.OnClickListener {

    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView nextImageView, previousImageView;
    private Animation nextSlideInAnimation, nextSlideOutAnimation, previousSlideInAnimation,
            previousSlideOutAnimation;
    private CountDownTimer countDownTimer;
    private String[] galleryImageArray;
    private List<String> galleryImageArrayList;
    private Drawable placeHolder;
    /**
     * Tells which of the two ImageViews is on screen; starts true because initAnimation loads the
     * first image into imageView1.
     */
    private boolean isImageView1Visible = true;
    // sourceType 0: images from galleryImageArrayList, 1: images from galleryImageArray
    private int imagePosition = 0, sourceType = 0;
    /**
     * Read on each timer tick, so stopping takes effect only at the next tick.
     */
    private boolean isCanceled = false;

    public CustomImageGallery(@NonNull Context context) {
        super(context);
        drawView(null);
    }

    public CustomImageGallery(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        drawView(attrs);
    }

    public CustomImageGallery(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawView(attrs);
    }

    private void drawView(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_custom_gallery, this);

        imageView1 = (ImageView) findViewById(R.id.image_gallery_imageview1);
        imageView2 = (ImageView) findViewById(R.id.image_gallery_imageview2);
        nextImageView = findViewById(R.id.image_gallery_next);
        previousImageView = findViewById(R.id.image_gallery_previous);
        nextImageView.setOnClickListener(this);
        previousImageView.setOnClickListener(this);

        createAnimation();

    }

    private void createAnimation() {

        // Deltas are in pixels: a forward step brings the new image in from 100 px to the right
        // while the old one leaves 100 px to the left, and the previous pair mirrors this.
        nextSlideInAnimation = new TranslateAnimation(100, 0, 0, 0);
        // With fill-after off, each view returns to its layout position once its animation ends,
        // ready for the next slide.
        nextSlideInAnimation.setFillAfter(false);
        // Only the slide-in animations carry the listener, so the view swap happens once per step
        // rather than twice.
        nextSlideInAnimation.setAnimationListener(slideInOutAnimationListener);

        nextSlideOutAnimation = new TranslateAnimation(0, -100, 0, 0);
        nextSlideOutAnimation.setFillAfter(false);

        previousSlideInAnimation = new TranslateAnimation(-100, 0, 0, 0);
        previousSlideInAnimation.setFillAfter(false);
        previousSlideInAnimation.setAnimationListener(slideInOutAnimationListener);

        previousSlideOutAnimation = new TranslateAnimation(0, 100, 0, 0);
        previousSlideOutAnimation.setFillAfter(false);
    }

    /**
     * All four share one duration so the outgoing and incoming images finish together, and the
     * slide-in's end marks the end of the whole step.
     */
    private void setAnimationTime(int time) {
        nextSlideInAnimation.setDuration(time);
        nextSlideOutAnimation.setDuration(time);
        previousSlideInAnimation.setDuration(time);
        previousSlideOutAnimation.setDuration(time);
    }

    private Animation.AnimationListener slideInOutAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // hide the image that slid out and swap which view is the visible one
            if (isImageView1Visible) {
                imageView1.setVisibility(View.GONE);
            } else {
                imageView2.setVisibility(View.GONE);
            }
            isImageView1Visible = !isImageView1Visible;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void onClick(View v) {
        // A sourceType other than 0 or 1 makes both buttons do nothing.
        switch (v.getId()) {
            case R.id.image_gallery_next:
                if (sourceType == 0)
                    listAnimation(true);
                else if (sourceType == 1)
                    stringArrayAnimation(true);
                break;
            case R.id.image_gallery_previous:
                if (sourceType == 0)
                    listAnimation(false);
                else if (sourceType == 1)
                    stringArrayAnimation(false);
                break;
        }
    }

    /**
     * Does not stop a slide already in progress, and manual next and previous taps keep working.
     */
    public void stopGalleryAnimation() {
        isCanceled = true;
    }

    public void initAnimation(List<String> galleryImageUrl, int secondOfAnimation) {
        sourceType = 0;
        isCanceled = false;
        // Copies the caller's URLs into a new list, so later changes to the caller's list do not
        // affect the gallery; the list must not be empty, since element 0 is loaded at once.
        galleryImageArrayList = new ArrayList<>();
        galleryImageArrayList.addAll(galleryImageUrl);
        placeHolder = ContextCompat.getDrawable(getContext(), R.drawable.ic_bus_logo);

        BitmapUtil.setImage(getContext(), galleryImageArrayList.get(0), placeHolder, imageView1);
        // The slides take the platform's medium animation time; secondOfAnimation is the timer
        // interval in milliseconds.
        setAnimationTime(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        startAnim(secondOfAnimation);
    }

    private void startAnim(int secondOfAnimation) {
        // Ticks every secondOfAnimation milliseconds; each tick goes through performClick so
        // auto-advance follows the same path as a tap on the next button.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, secondOfAnimation) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isCanceled) {
                    cancel();
                } else {
                    nextImageView.performClick();
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void listAnimation(boolean isForWard) {
        // Nothing happens with fewer than two images, since there is nothing to slide to.
        if (galleryImageArrayList == null || galleryImageArrayList.size() < 2) {
            return;
        }

        if (isForWard) {
            // Wraps past the end: with 3 images, position 2 advances to 0.
            imagePosition++;
            if (imagePosition > (galleryImageArrayList.size() - 1)) {
                imagePosition = 0;
            }
            // Both views are made visible so the outgoing and incoming images are on screen during
            // the slide; the listener hides one afterwards.
            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);

            // The new image always goes into whichever view is currently hidden, while the shown
            // one slides away.
            if (isImageView1Visible) {
                BitmapUtil.setImage(getContext(), galleryImageArrayList.get(imagePosition), placeHolder, imageView2);
                imageView1.startAnimation(nextSlideOutAnimation);
                imageView2.startAnimation(nextSlideInAnimation);
            } else {
                BitmapUtil.setImage(getContext(), galleryImageArrayList.get(imagePosition), placeHolder, imageView1);
                imageView1.startAnimation(nextSlideInAnimation);
                imageView2.startAnimation(nextSlideOutAnimation);
            }
        } else {
            imagePosition--;
            // Wraps before the start: with 3 images, position 0 steps back to 2.
            if (imagePosition < 0) {
                imagePosition = galleryImageArrayList.size() - 1;
            }
            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);

            if (isImageView1Visible) {
                BitmapUtil.setImage(getContext(), galleryImageArrayList.get(imagePosition), placeHolder, imageView2);
                imageView1.startAnimation(previousSlideOutAnimation);
                imageView2.startAnimation(previousSlideInAnimation);
            } else {
                BitmapUtil.setImage(getContext(), galleryImageArrayList.get(imagePosition), placeHolder, imageView1);
                imageView1.startAnimation(previousSlideInAnimation);
                imageView2.startAnimation(previousSlideOutAnimation);
            }
        }
    }

    /**
     * Repeats listAnimation's wrap-around and view swapping, with the bounds taken from
     * galleryImageArray's length.
     */
    private void stringArrayAnimation(boolean isForWard) {
        if (galleryImageArray == null || galleryImageArray.length < 2) {
            return;
        }

        if (isForWard) {
            imagePosition++;
            if (imagePosition > (galleryImageArray.length - 1)) {
                imagePosition = 0;
            }
            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);

            if (isImageView1Visible) {
                BitmapUtil.setImage(getContext(), galleryImageArrayList.get(imagePosition), placeHolder, imageView2);
                imageView1.startAnimation(nextSlideOutAnimation);
                imageView2.startAnimation(nextSlideInAnimation);
            } else {
                BitmapUtil.setImage(getContext(), galleryImageArrayList.get(imagePosition), placeHolder, imageView1);
                imageView1.startAnimation(nextSlideInAnimation);
                imageView2.startAnimation(nextSlideOutAnimation);
            }
        } else {
            imagePosition--;
            if (imagePosition < 0) {
                imagePosition = galleryImageArray.length - 1;
            }
            imageView1.setVisibility(VISIBLE);
            imageView2.setVisibility(VISIBLE);

            if (isImageView1Visible) {
                BitmapUtil.setImage(getContext(), galleryImageArrayList.get(imagePosition), placeHolder, imageView2);
                imageView1.startAnimation(previousSlideOutAnimation);
                imageView2.startAnimation(previousSlideInAnimation);
            } else {
                BitmapUtil.setImage(getContext(), galleryImageArrayList.get(imagePosition), placeHolder, imageView1);
                imageView1.startAnimation(previousSlideInAnimation);
                imageView2.startAnimation(previousSlideOutAnimation);
            }
        }
    }

}
