/*
 * Shows an icon beside a marquee text, styled from XML attributes or through setters. Inflation
 * runs inside a try block. A failure there is printed and forwarded as an onCreateNewException
 * event carrying a HandleUnCoughtException built from a ReportException, and construction goes on
 * without throwing. When attributes are present, every setter runs whether or not its attribute
 * was given.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import models.ReportException;

import utils.Tools;

public class DrawableWithText extends LinearLayout {
    private ImageView imageView;
    private MarqueeTextView textView;

    public DrawableWithText(Context context) {
        super(context);
        stuff(null);
    }

    public DrawableWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public DrawableWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public DrawableWithText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.view_drawable_with_text, this);
            imageView = (ImageView) this.findViewById(R.id.view_drawable_with_text_icon);
            textView = (MarqueeTextView) this.findViewById(R.id.view_drawable_with_text_text);
            // A TextView's marquee ellipsizing only scrolls while the view is selected, so the
            // text is marked selected once at load.
            textView.setSelected(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            ReportException reportException = new ReportException(ex);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableWithText);
            String text = typedArray.getString(3);
            int textColor = typedArray.getColor(4, ContextCompat.getColor(getContext(), R.color.dark_gray));
            // The default size comes from a dimension resource in pixels, converted to scaled points.
            int textSize = typedArray.getInt(5, Math.round(getResources().getDimension(R.dimen.font_size_9) / getResources().getDisplayMetrics().scaledDensity));
            Drawable icon = typedArray.getDrawable(0);
            // The default icon size is the dimension in pixels, truncated to an int. An XML value
            // is read with getInt and used as pixels too.
            int iconSize = typedArray.getInt(2, (int) getResources().getDimension(R.dimen.dimen__18));
            int iconColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.light_grey));
            setText(text);
            setTextColor(textColor);
            setTextSize(textSize);
            // An absent icon attribute yields null, which clears any image in the ImageView.
            setDrawableIcon(icon);
            setDrawableSize(iconSize);
            setIconColor(iconColor);
        }


    }

    /**
     * Null or empty text leaves the current text in place rather than clearing it. Any other text
     * goes through Tools.getHtmlFormattedText first.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text))
            textView.setText(Tools.getHtmlFormattedText(text));
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void setTextSize(int textSize) {
        this.textView.setTextSize(textSize);
    }


    public void setDrawableIcon(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    /**
     * Sets a square pixel size for the icon, replacing its existing LinearLayout params.
     */
    public void setDrawableSize(int size) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        this.imageView.setLayoutParams(params);
    }

    public void setIconColor(int color) {
        this.imageView.setColorFilter(color);
    }
}
