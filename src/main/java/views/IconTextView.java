/*
 * Text view that shows an icon glyph centred, with its glyph and colour optionally read from XML
 * attributes. Each constructor calls stuff, which always centres the gravity and reads the
 * attributes only when some are given; the two setters wrap setText and setTextColor.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class IconTextView extends TextView {
    public IconTextView(Context context) {
        super(context);
        stuff(null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        if (attrs != null) {
            TypedArray ta = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.IconTextView);

            // Reads the styleable by position: index 1 as the glyph string and index 0 as the
            // colour, falling back to the dark_gray resource.
            String iconChar = ta.getString(1);
            int iconColor = ta.getColor(0, ContextCompat.getColor(getContext(), R.color.dark_gray));

            // A missing glyph leaves the existing text unchanged, but the colour is applied either
            // way.
            if (iconChar != null) {
                setIconText(iconChar);
            }
            setIconColor(iconColor);
        }
    }

    public void setIconText(String iconText) {
        setText(iconText);
    }

    public void setIconColor(int iconColor) {
        setTextColor(iconColor);
    }
}
