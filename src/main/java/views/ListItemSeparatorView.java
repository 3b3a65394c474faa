/*
 * A text view that centres its text horizontally, asks for full width and content height inside a
 * linear layout, and starts with the text "title" until setTextTitle replaces it.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListItemSeparatorView extends TextView {
    public ListItemSeparatorView(Context context) {
        super(context);
        stuff(null);
    }

    public ListItemSeparatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public ListItemSeparatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public ListItemSeparatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        // These parameters hold only when the view is added in code without parameters of its own;
        // a parent given other parameters replaces them.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setTextTitle("title");
    }

    public void setTextTitle(String title) {
        setText(title);
    }
}
