/*
 * A sortable tab header: a label with an arrow icon that, on each click, flips between ascending
 * and descending, switches to the focused background, and reports the text view's tag, the order
 * string and the tab position to a listener. Setup inflates the layout and, only when XML
 * attributes are given, applies text, colors and a hidden arrow and registers the view as its own
 * click listener. The int field sorting holds the state the next click reads. invalidateView
 * resets that state, and makeDefaultAscending marks the tab as already ascending.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class TextviewWithSortingIconView extends RelativeLayout implements View.OnClickListener {


    private OnSortingTabListener mListener;
    /**
     * State read by the next click: 1 means the click turns the tab to descending, and 0 or 2
     * means it turns it to ascending. It starts at 1, so a fresh tab's first click reports
     * DESCENDING.
     */
    private int sorting = 1;
    /**
     * Value set by the owner and passed back unchanged in each listener callback.
     */
    private int tabPosition;
    private ImageView iconTextView;
    private TextView textView;
    /**
     * Assigned only from attributes. Without attrs, both colors stay 0 (fully transparent ARGB),
     * and that value is what invalidateView and clicks then apply.
     */
    private int backgroundColorNormal;
    private int backgroundColorFocused;
    private int defaultColor = android.R.color.transparent;

    public TextviewWithSortingIconView(Context context) {
        super(context);
        stuff(null);
    }

    public TextviewWithSortingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public TextviewWithSortingIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextviewWithSortingIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        // Inflates into this layout, so the two children looked up next come from it. Every setter
        // below needs them to be non-null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_textview_with_sorting_icon, this);
        iconTextView = findViewById(R.id.view_sorting_tab_arrow);
        textView = findViewById(R.id.view_textview_with_sorting_icon_text);

        // Without attrs (the one-argument constructor), no styling is applied and no click
        // listener is registered, so clicks do nothing here.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SortingTabView);
            String text = typedArray.getString(4);
            int textColor = typedArray.getColor(5, ContextCompat.getColor(getContext(), R.color.colorBlack));
            int textSize = typedArray.getInteger(6, 16);
            int iconColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.colorBlack));
            backgroundColorNormal = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.colorAccent));
            backgroundColorFocused = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));

            setTabText(text);
            setTabTextColor(textColor);
            setTabTextSize(textSize);
            // Makes the icon visible with the tint, but the next call hides it again, so a fresh
            // tab shows no arrow until it is sorted.
            setSortingIconColor(iconColor);
            setSortingIcon(0);
            setTabBackgroundColorNormal(backgroundColorNormal);
            setOnClickListener(this);
        }
    }

    private void setTabTextSize(int textSize) {
        // The text size attribute is read but not applied.
    }

    public void setTabBackgroundColorNormal(int color) {
        setBackgroundColor(color);

    }

    /**
     * Returns the tab to its unselected look: normal background, hidden arrow, and sorting 0, so
     * its next click reports ASCENDING.
     */
    public void invalidateView() {
        setBackgroundColor(backgroundColorNormal);
        setSortingIcon(0);
        sorting = 0;
    }


    /**
     * Zero means no icon. The view is hidden but keeps its space (INVISIBLE, not GONE), so the
     * text does not shift when an arrow appears.
     */
    public void setSortingIcon(int resId) {
        if (resId == 0) {
            iconTextView.setVisibility(INVISIBLE);
        } else {
            iconTextView.setVisibility(VISIBLE);
            iconTextView.setImageResource(resId);
        }
    }

    public void setTabText(String text) {
        textView.setText(text);
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    private void setTabTextColor(int color) {
        textView.setTextColor(color);

    }


    private void setSortingIconColor(int iconColor) {
        iconTextView.setVisibility(VISIBLE);
        iconTextView.setColorFilter(iconColor);
    }

    /**
     * Passing false does nothing. Passing true highlights the tab with an up arrow and sets
     * sorting to 1, so the next click reports DESCENDING.
     */
    public void makeDefaultAscending(boolean makeDefaultAscending) {

        if (makeDefaultAscending) {
            setBackgroundColor(backgroundColorFocused);
            setSortingIcon(R.drawable.ic_expand_less);
            sorting = 1;
        }
    }

    @Override
    public void onClick(View v) {

        // Trace from sorting 1: the arrow becomes expand-more, sorting becomes 0 and the listener
        // gets DESCENDING. A second click enters case 0, falls through to case 2, shows
        // expand-less, sets sorting to 1 and reports ASCENDING. Any other value does nothing.
        switch (sorting) {
            case 0:

            case 2:
                setBackgroundColor(backgroundColorFocused);
                setSortingIcon(R.drawable.ic_expand_less);
                sorting = 1;

                if (mListener != null) {
                    // When a listener is attached, the tag must be set through setTabTag before
                    // any click, since toString is called on it directly.
                    String tag = textView.getTag().toString();
                    mListener.onSortingTabClicked(tag, "ASCENDING", getTabPosition());
                }
                break;
            case 1:
                setBackgroundColor(backgroundColorFocused);
                setSortingIcon(R.drawable.ic_expand_more);
                sorting = 0;

                if (mListener != null) {
                    String tag = textView.getTag().toString();
                    mListener.onSortingTabClicked(tag, "DESCENDING", getTabPosition());
                }
                break;
        }
    }

    public void setOnSortingListener(OnSortingTabListener mListener) {
        this.mListener = mListener;
    }

    public void setTabTag(String tag) {
        textView.setTag(tag);
    }


    public interface OnSortingTabListener {
        void onSortingTabClicked(String tabName, String order, int position);
    }
}
