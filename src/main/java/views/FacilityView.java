/*
 * Shows an icon and a label for one facility, inflated from a layout and optionally configured
 * from XML attributes. When attributes are present, the text, icon, sizes and colors are read once
 * and passed through the public setters, which can also be called later.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class FacilityView extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    public FacilityView(Context context) {
        super(context);
        stuff(null);
    }

    public FacilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public FacilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public FacilityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.facility_view, this);
        imageView = (ImageView) this.findViewById(R.id.facility_view_icon);
        textView = (TextView) this.findViewById(R.id.facility_view_text);
        if (attrs != null) {
            // The indices are positions in the generated FacilityView styleable array. Defaults
            // are 14 for text size, 50 for icon size and a gray resource color for both colors.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FacilityView);
            String text = array.getString(3);
            Drawable drawable = array.getDrawable(0);
            int textSize = array.getInteger(5, 14);
            int iconSize = array.getInteger(2, 50);
            int textColor = array.getColor(4, ContextCompat.getColor(getContext(), R.color.dark_gray_600));
            int iconColor = array.getColor(1, ContextCompat.getColor(getContext(), R.color.dark_gray_600));
            // A missing text or icon attribute yields null, which the setters pass straight to the
            // TextView and ImageView.
            setText(text);
            setIcon(drawable);
            setTextSize(textSize);
            setTextColor(textColor);
            setIconSize(iconSize);
            setIconColor(iconColor);

        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setIcon(Drawable icon) {
        imageView.setImageDrawable(icon);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels, so 14 means 14 sp.
     */
    public void setTextSize(int textSize) {
        this.textView.setTextSize(textSize);
    }

    public void setTextColor(int textColor) {
        this.textView.setTextColor(textColor);
    }

    /**
     * Unlike text size, the icon size is raw pixels for both width and height. For example, 50
     * gives a 50 x 50 pixel icon whose params replace the inflated ones.
     */
    public void setIconSize(int iconSize) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
        this.imageView.setLayoutParams(params);
    }

    public void setIconColor(int iconColor) {
    }
}
