/*
 * Wraps one ImageView, inflated from view_custom_sleeper_seat_imageview into this LinearLayout,
 * and lets callers set its background by availability code, its layout weight and its visibility.
 * The inflate in stuff runs from every constructor and must come first, because every setter uses
 * the ImageView it finds.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

/**
 * Sleeper seat view backed by an inflated image layout
 */
public class CustomSleeperSeatImageView extends LinearLayout {

    private ImageView sleeperSeatImageView;

    public CustomSleeperSeatImageView(Context context) {
        super(context);
        stuff(null);
    }

    public CustomSleeperSeatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff(attrs);
    }

    public CustomSleeperSeatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        stuff(attrs);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomSleeperSeatImageView(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    public void stuff(AttributeSet attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_sleeper_seat_imageview, this);

        sleeperSeatImageView = (ImageView) findViewById(R.id.sleeper_seat_imageView);
    }

    /**
     * Code 1 gives a black background and code 4 the primary colour. Any other code leaves the
     * background unchanged.
     */
    public void setSeatAvailability(int value) {

        if (value == 1) {
            sleeperSeatImageView.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        } else if (value == 4) {
            sleeperSeatImageView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Replaces the image's layout params with wrap-content size and this weight, which this
     * LinearLayout uses to share out spare space.
     */
    public void setSeatWeight(float weight) {

        sleeperSeatImageView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, // width
                ViewGroup.LayoutParams.WRAP_CONTENT, //height
                weight));// weight (0 to 1)
    }

    /**
     * Hidden seats use INVISIBLE rather than GONE, so they still hold their place in the row.
     */
    public void setSeatVisibillity(boolean isVisible) {
        sleeperSeatImageView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }


}
