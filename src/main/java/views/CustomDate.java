/*
 * A LinearLayout that inflates an icon beside one line of text and shows one date or a date range,
 * formatted with the date format from the application environment. Every constructor calls
 * loadView. loadView caches the environment, binds the two child views and applies any styled XML
 * attributes through the same public setters that callers use at runtime. Setting a date, setting
 * text and reading the text all act on the one text view, so the most recent write decides what is
 * shown.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

import java.util.Date;

public class CustomDate extends LinearLayout {
    private final String TAG = CustomDate.class.getSimpleName();
    private ImageView iconImageView;
    private MarqueeTextView dateTimeTextView;
    /**
     * Cached once in loadView from the application context, which must be a FrameworkApplication
     * or the cast there throws ClassCastException; setDate reads the date format from it on every
     * call.
     */
    private ApplicationEnvironment environment;

    public CustomDate(Context context) {
        super(context);
        loadView(null);
    }

    public CustomDate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public CustomDate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);

    }

    public CustomDate(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * Needs at least one argument, because dates[0] is read on every path. One date shows that
     * date. With two or more, the view shows the start, then the lbl_to string, then the end,
     * joined with no spaces added by this code, and any date past the second is ignored. If the
     * second date is null, only the start is shown, so setDate(a, null) renders the same as
     * setDate(a).
     */
    public void setDate(Date... dates) {
        if (dates.length == 1) {
            dateTimeTextView.setText(Defaults.getFormattedDateWithDay(dates[0], environment.getDateFormat()));
        } else {
            String start = Defaults.getFormattedDateWithDay(dates[0],environment.getDateFormat());
            if (dates[1] != null) {
                String end = Defaults.getFormattedDateWithDay(dates[1],environment.getDateFormat());
                dateTimeTextView.setText(start + getContext().getString(R.string.lbl_to) + end);
            } else
                dateTimeTextView.setText(Defaults.getFormattedDateWithDay(dates[0],environment.getDateFormat()));
        }
    }

    private void loadView(final AttributeSet attributeSet) {
        environment = ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment();
        // Inflates into this view itself, so the children looked up next are direct descendants
        // and findViewById finds them right away.
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_dateview, this);
        iconImageView = findViewById(R.id.custom_datetime_image);
        dateTimeTextView = findViewById(R.id.custom_datetime_textview);
        if (attributeSet != null) {
            // indices into R.styleable.CustomDate
            TypedArray types = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomDate);
            String text = types.getString(3);
            // The dark gray default is non-zero, so the check below passes unless the attribute
            // resolves to 0; in that case the text keeps the color set by the layout.
            int textColor = types.getColor(4,
                    ContextCompat.getColor(getContext(), R.color.dark_gray));
            int textSize = types.getInt(6, 16);
            Drawable drawableIcon = types.getDrawable(5);
            int drawableSize = types.getInt(1, 20);
            int lines = types.getInt(2, 1);

            // Max lines is applied whenever attributes exist; without that attribute it becomes 1.
            setLines(lines);
            if (!TextUtils.isEmpty(text))
                setText(text);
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

    private void setLines(int line) {
        dateTimeTextView.setMaxLines(line);
    }

    public void setText(String text) {
        dateTimeTextView.setText(text);
    }

    public void setHint(String hint) {
        dateTimeTextView.setHint(hint);
    }

    public void setTextColor(int color) {
        dateTimeTextView.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels, so the XML default of 16 means
     * 16sp.
     */
    public void setTextSize(int size) {
        dateTimeTextView.setTextSize(size);
    }

    /**
     * Makes the icon VISIBLE if it was GONE or INVISIBLE before the drawable is assigned; nothing
     * in this class hides it again.
     */
    public void setDrawableIcon(Drawable drawable) {
        if (iconImageView.getVisibility() != VISIBLE)
            iconImageView.setVisibility(VISIBLE);
        iconImageView.setImageDrawable(drawable);
    }

    /**
     * Size is in pixels for both width and height. New LinearLayout params also reset any margins,
     * weight or gravity that the inflated layout gave the icon.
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

    /**
     * Get Formatted Date with Day
     * @return String
     */
    public String getFormattedDate() {
        // Returns whatever the text view currently shows, whether it came from setDate or setText,
        // so the result need not be a date.
        return dateTimeTextView.getText().toString();
    }
}
