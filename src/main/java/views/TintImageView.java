/*
 * An ImageView that tints its image with one color, taken from an XML attribute when one is given
 * or set later through setTint.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltetro.runningbusticketb2c.R;

public class TintImageView extends ImageView {

    public TintImageView(Context context) {
        super(context);
        stuff(null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {

        if (attrs != null) {
            // The typed array is recycled in finally, so it is released even if reading or
            // applying the color throws. Such an exception is only printed, and the image stays
            // untinted.
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TintImageView, 0, 0);

            int color = 0xff777777;
            try {
                color = typedArray.getColor(0, 0xff777777);

                setTint(color);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    /**
     * The single-int ImageView color filter uses SRC_ATOP mode, which replaces the image's colors
     * while keeping its alpha.
     */
    public void setTint(int color) {
        setColorFilter(color);
    }

    public void setImage(Drawable image) {
        setImageDrawable(image);
    }
}
