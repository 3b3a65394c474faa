/*
 * Shows a time string in a TextView with an optional icon, both inflated from view_custom_timeview
 * into this LinearLayout. loadView runs from every constructor, finds both child views and applies
 * the styled attributes; the setters then act on those children. setTime(Date) formats with the
 * 24-hour or 12-hour helper from Defaults, according to the app environment.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

import java.util.Date;

/**
 * Custom time view with icon image
 */
public class CustomTime extends LinearLayout {
    private final String TAG = CustomTime.class.getSimpleName();
    private ImageView iconImageView;
    private TextView timeTextView;

    public CustomTime(Context context) {
        super(context);
        loadView(null);
    }

    public CustomTime(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public CustomTime(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public CustomTime(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    public void setTime(Date date) {
        // The application context must be a FrameworkApplication; any other type makes this cast
        // throw.
        boolean is24HourTimeFormat = ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getIs24HourTimeFormat();
        String time = is24HourTimeFormat ? Defaults.getFormattedTimeHM(date) : Defaults.getFormattedTimeHM12Hours(date);
        timeTextView.setText(time);
    }

    public void setTime(String time) {
        timeTextView.setText(time);
    }

    public void setCustomTypeFace(Typeface typeface) {
        timeTextView.setTypeface(typeface);
    }

    public void setCustomTypeFace(Typeface typeface, int type) {
        timeTextView.setTypeface(typeface, type);
    }

    /**
     * Keeps the current typeface and changes only its style, such as Typeface.BOLD.
     */
    public void setCustomStyle(int style) {
        timeTextView.setTypeface(timeTextView.getTypeface(), style);
    }

    /**
     * Returns the shown text trimmed, whichever setTime filled it.
     */
    public String getTime() {
        return timeTextView.getText().toString().trim();
    }

    private void loadView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_timeview, this);

        iconImageView = (ImageView) findViewById(R.id.custom_datetime_image);
        timeTextView = (TextView) findViewById(R.id.custom_datetime_textview);

        if (attrs != null) {
            // Attributes are read by index: 3 text colour (default dark grey), 5 text size
            // (default 16, passed on as sp), 4 icon, and 2 icon size (default 20, used as pixels).
            // A value of 0 or a missing icon skips the matching setter, so a colour of 0 can't be
            // set here.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTime);
            int textColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.dark_gray));
            int textSize = typedArray.getInt(5, 16);
            Drawable drawableIcon = typedArray.getDrawable(4);
            int drawableSize = typedArray.getInt(2, 20);

            if (textColor != 0)
                setTextColor(textColor);

            if (textSize != 0)
                setTextSize(textSize);

            if (drawableIcon != null)
                setDrawableIcon(drawableIcon);

            if (drawableSize != 0)
                setDrawableSize(drawableSize);


        }
    }

    public void setTextColor(int textColor) {
        timeTextView.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        timeTextView.setTextSize(textSize);
    }

    /**
     * An icon set here is always shown, whatever visibility the layout gave it.
     */
    public void setDrawableIcon(Drawable drawableIcon) {

        if (iconImageView.getVisibility() != View.VISIBLE) {
            iconImageView.setVisibility(View.VISIBLE);
        }
        iconImageView.setImageDrawable(drawableIcon);
    }

    /**
     * Builds new params instead of editing the current ones, so margins or gravity from the layout
     * are dropped. The size is in pixels.
     */
    public void setDrawableSize(int drawableSize) {
        LayoutParams params = new LayoutParams(drawableSize, drawableSize);
        iconImageView.setLayoutParams(params);
    }

    /**
     * Uses ImageView's default colour filter mode, SRC_ATOP.
     */
    public void setIconColor(int color) {
        iconImageView.setColorFilter(color);
    }

}
