/*
 * A single-line text view that scrolls overflowing text sideways without end.
 */
package views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stuff(attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
        stuff(null);
    }

    private void stuff(AttributeSet attrs) {
        // A repeat limit of -1 keeps the marquee repeating indefinitely.
        setMarqueeRepeatLimit(-1);
        setFocusable(true);
        setFocusableInTouchMode(false);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee scrolling runs only while the view is selected or focused, so selecting it lets
        // the text move without taking focus.
        setSelected(true);
        setSingleLine(true);
        setLines(1);
    }

    public void setAllCaps() {
        setAllCaps(true);
    }

    public void clear() {
        setText("");
    }
}
