/*
 * A LinearLayout that shows one date and its time, formatted as text beside an optional icon. It
 * reuses CustomDate's layout and child ids. Every constructor calls loadView, which caches the
 * application environment, binds the children and applies styled XML attributes through the public
 * setters. setDateTime combines the cached date format with a 24-hour flag that it reads fresh
 * from the application on each call.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

import java.util.Date;

/**
 * Shows a formatted date and time next to an optional icon.
 * Styled attributes:
 * 1. text size for the datetime text, defaultValue = 16
 * 2. drawable icon
 * 3. size of the drawable, defaultValue = 20
 * 4. text color for the text, defaultValue = dark gray
 */
public class CustomDateTime extends LinearLayout {

    private final String TAG = CustomDateTime.class.getSimpleName();
    private ImageView iconImageView;
    private TextView dateTimeTextView;
    /**
     * Cached in loadView from the application context, which must be a FrameworkApplication;
     * setDateTime uses it only for the date format.
     */
    private ApplicationEnvironment environment;

    public CustomDateTime(Context context) {
        super(context);
        loadView(null);
    }

    public CustomDateTime(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public CustomDateTime(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);

    }

    public CustomDateTime(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * The 24-hour flag is fetched again from the application here rather than from the cached
     * environment. The output is the formatted date, a single space, then hours and minutes in
     * either 24-hour or 12-hour form chosen by that flag.
     */
    public void setDateTime(Date date) {
        boolean is24HourTimeFormat = ((FrameworkApplication) getContext().getApplicationContext())
                .getApplicationEnvironment().getIs24HourTimeFormat();
        String finalTime = "";
        String formattedDate = Defaults.getFormattedDate(date,environment.getDateFormat());
        if (is24HourTimeFormat)
            finalTime = Defaults.getFormattedTimeHM(date);
        else
            finalTime = Defaults.getFormattedTimeHM12Hours(date);
        dateTimeTextView.setText(formattedDate + " " + finalTime);
    }

    private void loadView(final AttributeSet attributeSet) {
        environment = ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment();
        // Same layout and ids as CustomDate, so the icon and text views have the same structure in
        // both widgets.
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_dateview, this);
        iconImageView = findViewById(R.id.custom_datetime_image);
        dateTimeTextView = findViewById(R.id.custom_datetime_textview);
        if (attributeSet != null) {
            // indices into R.styleable.CustomDateTime
            TypedArray types = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomDateTime);

            // The non-zero dark gray default lets the color check below pass unless the attribute
            // resolves to 0, which leaves the layout's color.
            int textColor = types.getColor(2,
                    ContextCompat.getColor(getContext(), R.color.dark_gray));
            // Passed to TextView.setTextSize, so the default 16 is read as 16sp.
            int textSize = types.getInt(4, 16);
            Drawable drawableIcon = types.getDrawable(3);
            // No max-lines attribute is read here, so the line limit stays as the inflated layout
            // defines it.
            int drawableSize = types.getInt(1, 20);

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

    public void setTextColor(int color) {
        dateTimeTextView.setTextColor(color);
    }

    public void setTextSize(int size) {
        dateTimeTextView.setTextSize(size);
    }

    public void setDrawableIcon(Drawable drawable) {
        if (iconImageView.getVisibility() != VISIBLE)
            iconImageView.setVisibility(VISIBLE);
        iconImageView.setImageDrawable(drawable);
    }

    /**
     * Width and height are both size in pixels. The fresh params drop any margins and gravity the
     * layout gave the icon.
     */
    public void setDrawableSize(int size) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        iconImageView.setLayoutParams(params);
    }

    /**
     * ImageView.setColorFilter(int) tints the drawable in SRC_ATOP mode.
     */
    public void setIconColor(int color) {
        iconImageView.setColorFilter(color);
    }
}
