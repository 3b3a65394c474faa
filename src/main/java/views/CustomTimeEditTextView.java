/*
 * Wraps an inflated layout holding an icon, a standalone time TextView and a TextInputLayout.
 * Times are written to and read from the TextInputLayout's edit text, while the color, size and
 * typeface setters act on the separate time TextView. Each constructor calls loadView, which
 * inflates the layout and binds the three child fields that every public method dereferences, then
 * applies any XML attributes once.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

import java.util.Date;

public class CustomTimeEditTextView extends RelativeLayout {
    private final String TAG = CustomTime.class.getSimpleName();
    private ImageView iconImageView;
    private TextView timeTextView;
    private TextInputLayout textInputLayout;

    public CustomTimeEditTextView(Context context) {
        super(context);
        loadView(null);
    }

    public CustomTimeEditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);

    }

    public CustomTimeEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);

    }

    public CustomTimeEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * Picks 24-hour or 12-hour formatting from the app-wide flag on the application environment,
     * so the application context must be a FrameworkApplication or the cast throws
     * ClassCastException. A null or empty formatter result clears the field to an empty string.
     */
    public void setTime(Date date) {
        String time;
        if (((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment().getIs24HourTimeFormat())
            time = Defaults.getFormattedTimeHM(date);
        else
            time = Defaults.getFormattedTimeHM12Hours(date);
        if (TextUtils.isEmpty(time))
            textInputLayout.getEditText().setText("");
        else
            textInputLayout.getEditText().setText(time);
    }

    /**
     * Null or empty input is turned into an empty string before it reaches the edit text.
     */
    public void setTime(String time) {
        if (TextUtils.isEmpty(time))
            textInputLayout.getEditText().setText("");
        else
            textInputLayout.getEditText().setText(time);
    }

    public void setHint(String hint) {
        textInputLayout.setHint(hint);
    }

    public void setCustomTypeFace(Typeface tf) {
        this.timeTextView.setTypeface(tf);
    }

    public void setCustomTypeFace(Typeface tf, int style) {
        this.timeTextView.setTypeface(tf, style);
    }

    public void setCustomStyle(int style) {
        this.timeTextView.setTypeface(timeTextView.getTypeface(), style);
    }

    /**
     * Returns the edit text's content with surrounding whitespace removed, so " 9:30 " reads back
     * as "9:30".
     */
    public String getTime() {
        return this.textInputLayout.getEditText().getText().toString().trim();
    }

    private void loadView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_time_edittext_view, this);
        iconImageView = (ImageView) findViewById(R.id.custom_time_view_image);
        timeTextView = (TextView) findViewById(R.id.custom_time_view_textview);
        textInputLayout = (TextInputLayout) findViewById(R.id.custom_time_view_hint);
        // Raises the time TextView above its siblings in drawing order so it draws over them.
        timeTextView.bringToFront();
        if (attrs != null) {
            // The numeric indices below are positions in the generated CustomTime styleable array
            // and must stay in step with that array.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CustomTime);
            int textColor = attributes.getColor(3, ContextCompat.getColor(getContext(), R.color.dark_gray));
            int textSize = attributes.getInt(5, 16);
            Drawable icon = attributes.getDrawable(4);
            int iconSize = attributes.getInt(2, 20);
            String hint = attributes.getString(0);
            // A zero result skips the setter, so a color whose int value is 0 is ignored. The
            // defaults 16 and 20 are nonzero, so with neither attribute given the text gets 16 sp
            // and the icon 20 x 20 pixels.
            if (textColor != 0) {
                setTextColor(textColor);
            }
            if (textSize != 0) {
                setTextSize(textSize);
            }
            if (icon != null) {
                setDrawableIcon(icon);
            }
            if (iconSize != 0) {
                setDrawableSize(iconSize);
            }
            // Applied even when the attribute is absent, in which case getString returns null.
            setHint(hint);
        }
    }

    public void setTextColor(int color) {
        timeTextView.setTextColor(color);
    }

    public void setTextSize(int textSize) {
        timeTextView.setTextSize(textSize);
    }

    /**
     * Makes the icon visible first if it was hidden or gone, so setting an icon is enough to
     * reveal it.
     */
    public void setDrawableIcon(Drawable drawable) {
        if (iconImageView.getVisibility() != View.VISIBLE)
            iconImageView.setVisibility(View.VISIBLE);
        iconImageView.setImageDrawable(drawable);
    }

    /**
     * Replaces the icon's layout params with a square of size pixels, which drops any rules the
     * inflated params carried.
     */
    public void setDrawableSize(int size) {
        LayoutParams params = new LayoutParams(size, size);
        iconImageView.setLayoutParams(params);
    }

    public void setIconColor(int color) {
        iconImageView.setColorFilter(color);
    }
}
