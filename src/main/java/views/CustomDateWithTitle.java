/*
 * A RelativeLayout pairing a titled date field, built from a TextInputLayout and its EditText,
 * with an optional icon. loadView caches the application environment, binds the children and
 * applies XML attributes through the public setters. setDate formats a Date into the field with
 * the environment's date format and remembers it. The getters read the field text back, and
 * getFormattedDateTime parses that text with the same format. A value equal to "0001-01-01",
 * compared ignoring case, is treated as empty by setDate, setText and getFormattedDateTime.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

import java.util.Date;

public class CustomDateWithTitle extends RelativeLayout {
    private final String TAG = CustomDateWithTitle.class.getSimpleName();
    private ImageView iconImageView;
    private TextView dateTimeTextView;
    /**
     * All text, color, size and hint setters act on this layout or on the EditText it wraps, not
     * on dateTimeTextView.
     */
    private TextInputLayout dateTextInputLayout;
    /**
     * Last date accepted by setDate. setText, clear and rejected setDate calls leave it unchanged,
     * so getDate can differ from what the field shows.
     */
    private Date date;
    private ApplicationEnvironment environment = null;

    public CustomDateWithTitle(Context context) {
        super(context);
        loadView(null);
    }

    public CustomDateWithTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public CustomDateWithTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);

    }

    public CustomDateWithTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * Set Date.
     *
     * @param date Date to set
     */
    public void setDate(Date date) {
        // A null date, or one that formats to empty or to "0001-01-01", clears the field instead;
        // only an accepted date is stored in this.date.
        if (date != null) {
            String finalDate = Defaults.getFormattedDate(date, environment.getDateFormat());
            if (!TextUtils.isEmpty(finalDate) && !finalDate.equalsIgnoreCase("0001-01-01")) {
                this.date = date;
                dateTextInputLayout.getEditText().setText(finalDate);
            } else {
                dateTextInputLayout.getEditText().setText("");
            }
        } else {
            dateTextInputLayout.getEditText().setText("");
        }
    }

    public Date getDate() {
        return date;
    }


    private void loadView(final AttributeSet attributeSet) {
        environment = ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment();
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_date_with_title, this);
        iconImageView = findViewById(R.id.custom_datetime_image);
        dateTimeTextView = findViewById(R.id.custom_datetime_textview);
        dateTextInputLayout = findViewById(R.id.custom_datetime_date_txt);
        // Moves this child last in drawing order so it is drawn above any sibling that overlaps it
        // in the RelativeLayout.
        dateTimeTextView.bringToFront();
        if (attributeSet != null) {
            // indices into R.styleable.CustomDateWithTitle
            TypedArray types = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomDateWithTitle);

            String text = types.getString(3);
            int textColor = types.getColor(4,
                    ContextCompat.getColor(getContext(), R.color.dark_gray));
            int textSize = types.getInt(6, 16);
            Drawable drawableIcon = types.getDrawable(5);
            // This styleable puts the icon size at index 2, unlike CustomDate, so each widget's
            // indices must match its own declared attribute set.
            int drawableSize = types.getInt(2, 20);
            // Goes to the TextInputLayout, which shows it as the field's floating label.
            String hint = types.getString(0);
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
            if (!TextUtils.isEmpty(hint))
                setHint(hint);

        }
    }

    /**
     * Applies the same "0001-01-01" filter as setDate but takes a ready string, so it neither
     * parses nor stores a Date.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text) && !text.equalsIgnoreCase("0001-01-01"))
            dateTextInputLayout.getEditText().setText(text);
        else
            dateTextInputLayout.getEditText().setText("");

    }

    public void setHint(String hint) {
        dateTextInputLayout.setHint(hint);
    }

    public String getHint() {
        // Reads the hint from the TextInputLayout, where setHint and the XML hint attribute store
        // it.
        return dateTextInputLayout.getHint().toString();
    }

    public void setTextColor(int color) {
        // Text color and size are applied to the EditText inside the TextInputLayout, not to the
        // hint label.
        dateTextInputLayout.getEditText().setTextColor(color);
    }

    public void setTextSize(int size) {
        dateTextInputLayout.getEditText().setTextSize(size);
    }

    public void setDrawableIcon(Drawable drawable) {
        if (iconImageView.getVisibility() != VISIBLE)
            iconImageView.setVisibility(VISIBLE);
        iconImageView.setImageDrawable(drawable);
    }

    public void setDrawableSize(int size) {
        // New RelativeLayout params have no positioning rules, so alignment and margins that the
        // inflated layout gave the icon are lost along with its old size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        iconImageView.setLayoutParams(params);
    }

    public void setIconColor(int color) {
        iconImageView.setColorFilter(color);
    }

    /**
     * Get Formatted Date without Day.
     * @return formatted date
     */
    public String getFormattedDate() {
        // Returns null for empty text or for any text containing "0001" anywhere, which is a wider
        // test than the exact "0001-01-01" match used elsewhere; otherwise it returns the raw
        // field text.
        String date = dateTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(date) || date.contains("0001"))
            return null;
        else
            return date;
    }

    /**
     * Get the entered date as a formatted date-time string.
     * @return formatted date
     */
    public String getFormattedDateTime() {
        String date = dateTextInputLayout.getEditText().getText().toString();
        if (!TextUtils.isEmpty(date) && !date.equalsIgnoreCase("0001-01-01")) {
            // Parses the field back with the environment's date format, so only text written in
            // that same format round-trips. The parsed Date is then reformatted as a date-time
            // string.
            return Defaults.getFormatedDateTime(Defaults.getDateFromYYYYMMDDString(date, environment.getDateFormat()));
        } else {
            return null;
        }
    }

    public void clear() {
        // Empties only the field; the date stored by setDate remains.
        dateTextInputLayout.getEditText().setText("");
    }
}
