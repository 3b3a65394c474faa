/*
 * Styles a TextView as a centred, rounded tag from XML attributes: each constructor that receives
 * an AttributeSet reads text, colours and size from the TagView styleable and paints a filled
 * rounded-rectangle background behind the text.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class TagView extends TextView
{
    public TagView(final Context context)
    {
        super(context);
        stuff(null);
    }

    public TagView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        stuff(attrs);
    }

    public TagView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        stuff(attrs);
    }

    public TagView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * Without an AttributeSet, as from the single-argument constructor, it returns at once and
     * leaves a plain TextView with no tag styling or background.
     */
    private void stuff(@Nullable AttributeSet attr)
    {
        if (attr == null)
            return;

        TypedArray a = this.getContext().obtainStyledAttributes(attr, R.styleable.TagView);
        // Index 1 supplies the text, 2 the text colour (white by default), 0 the background colour
        // (dark grey by default) and 3 the size, which defaults to 14.
        final String textContent = a.getString(1);
        final int textColor;
        final int bgColor;
        final int fontSize;

        textColor = a.getColor(2, ContextCompat.getColor(this.getContext(), R.color.colorWhite));
        bgColor = a.getColor(0, ContextCompat.getColor(this.getContext(), R.color.dark_gray_600));
        fontSize = a.getInt(3, 14);

        this.setText(textContent);
        // setTextSize(float) treats the value as scaled pixels, while the padding below is in raw
        // pixels.
        this.setTextSize(fontSize);
        this.setTextColor(textColor);
        this.setGravity(Gravity.CENTER);
        this.setPadding(15, 8, 15, 8);

        setRoundCornerBackground(bgColor);
    }

    private void setRoundCornerBackground(final int color)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // The stroke uses the fill colour, so the 2-pixel border blends into the fill.
        gradientDrawable.setStroke(2, color);
        gradientDrawable.setCornerRadius(15);

        setBackground(gradientDrawable);
    }
}
