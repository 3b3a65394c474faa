/*
 * Provides a collapsible section: a clickable header row with title, arrow and separator, above a
 * child container that callers fill through addChildView. Clicking the header, or calling
 * expandView or collapseView, runs onClick. onClick notifies the listener with the new state and
 * the section's index, swaps the arrow icon, shows or hides the container (animated on API 21 and
 * above) and recolours the header. The isClicked flag records the expanded state between clicks.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.ArrayList;
import java.util.List;

import utils.AnimationUtil;
import utils.Tools;

public class MyExpandableTableView extends LinearLayout implements View.OnClickListener {

    private OnExpandCollapseListener mListener;
    private TextView tvTitle;
    private ImageView expandCollapseArrow;
    private LinearLayout childContainer;
    /**
     * True while expanded. It starts false, so the first click expands, and it is flipped at the
     * end of every onClick. It is kept separately from the container's visibility, which
     * expandView and collapseView check instead.
     */
    private Boolean isClicked = false;
    private LinearLayout parentContainer;
    private View saperatorView;

    /**
     * Passed to the listener as the position. It is set only by the two-argument constructor and
     * is 0 otherwise.
     */
    private int index;


    public MyExpandableTableView(Context context) {
        super(context);
        stuff(null);
    }

    public MyExpandableTableView(Context context, int index) {
        super(context);
        stuff(null);
        // Assigned after stuff(), which does not read it, so the order is harmless.
        this.index = index;
    }


    public MyExpandableTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public MyExpandableTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = 21)
    public MyExpandableTableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_expandable_tableview, this);

        tvTitle = (TextView) findViewById(R.id.view_custom_exapndable_tableview_title);
        childContainer = (LinearLayout) findViewById(R.id.view_custom_exapndable_tableview_child_container);
        parentContainer = (LinearLayout) findViewById(R.id.view_custom_expandable_tableview_parent);
        expandCollapseArrow = (ImageView) findViewById(R.id.view_custom_expandable_tableview_arrow);
        saperatorView = (View) findViewById(R.id.view_custom_expandable_tableview_saperator);

        // Reads the header title from the first attribute of the CustomExpandableTableView
        // styleable. The string is fetched before recycle, so it stays usable afterwards.
        if (attrs != null) {
            // Header title declared in XML.
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.CustomExpandableTableView);
            String title = arr.getString(0);
            arr.recycle();
            if (title != null) {
                setHeaderTitle(title);
            }

        }
        // The whole header row is the toggle target, and callOnClick on it is how the programmatic
        // expand and collapse work.
        parentContainer.setOnClickListener(this);
        setDefaultProperties();
    }

    /**
     * Initial collapsed colours, which match the colours the collapse branch of onClick restores.
     */
    private void setDefaultProperties() {

        saperatorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGray));
        expandCollapseArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray_600));
    }

    /**
     * Field initializers run right after super() returns and before stuff(), so this list exists
     * when inflation adds views and triggers onViewAdded.
     */
    private List<View> childViewIndex = new ArrayList<>();

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // For each child added directly to this layout, childContainer is appended, not the added
        // child.
        childViewIndex.add(childContainer);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        childViewIndex.remove(child);
    }

    /**
     * set Title for the HEader
     *
     * @param headerName String for Header Title.
     */
    public void setHeaderTitle(String headerName) {
        tvTitle.setText(headerName);
    }


    /**
     * set Title color for the HEader
     *
     * @param color int magging color form resource or int
     */
    public void setHeaderTitleColor(int color) {
        tvTitle.setTextColor(color);
    }


    /**
     * Hides the child container when a view is given; the view itself is not added.
     *
     * @param childView any non-null view.
     */
    public void setChildView(View childView) {
        // A non-null view hides the container and is not attached. A null view changes nothing.
        if (childView != null) {
            childContainer.setVisibility(GONE);
        }
    }

    /**
     * Get Child view container.
     *
     * @return Child container .
     */
    public View getChildView() {
        if (childContainer != null) {
            return childContainer;
        }
        return null;
    }

    /**
     * to Expand the view programmatically
     */
    public void expandView() {
        // Goes through the click handler so the listener, arrow, colours and isClicked all update
        // together. The decision uses the container's visibility, not isClicked.
        if (childContainer.getVisibility() != View.VISIBLE) {
            parentContainer.callOnClick();
        }
    }

    /**
     * to Collapse the view programmatically
     */
    public void collapseView() {
        if (childContainer.getVisibility() == View.VISIBLE) {
            parentContainer.callOnClick();
        }
    }


    @Override
    public void onClick(View view) {
        // Collapse branch: the listener is told false before the container is hidden.
        if (isClicked) {
            if (mListener != null) {
                // Reports false on collapse and true on expand.
                mListener.onExpandCollapse(false, index);
            }
            expandCollapseArrow.setImageResource(R.drawable.ic_expand_more_img);
            if (childContainer != null) {
                // On API 21 and above the collapse is animated by AnimationUtil, and older devices
                // hide the container immediately.
                if (Tools.getDeviceOS() >= 21) {
                    AnimationUtil.collapseLayout(childContainer);
                } else {
                    childContainer.setVisibility(GONE);
                }
                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                expandCollapseArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray_600));
                parentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                saperatorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGray));
            }
        } else {
            if (mListener != null) {
                mListener.onExpandCollapse(true, index);
            }
            expandCollapseArrow.setImageResource(R.drawable.ic_expand_less_img);
            if (childContainer != null) {

                // Expansion mirrors collapse, animated on API 21 and above and shown directly
                // otherwise.
                if (Tools.getDeviceOS() >= 21) {
                    AnimationUtil.expandLayout(childContainer);
                } else {
                    childContainer.setVisibility(VISIBLE);
                }

                // Expanded headers use red title and arrow on a cloud background, matching the
                // separator.
                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                expandCollapseArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.red));
                parentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cloud));
                saperatorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cloud));
            }
        }
        // Flipped after either branch, so the next click takes the opposite path.
        isClicked = !isClicked;
    }

    /**
     * Set Listener to parent.
     *
     * @param expandCollapseListener listener notified on each toggle
     */
    public void setOnExpandCollapseListener(OnExpandCollapseListener expandCollapseListener) {
        this.mListener = expandCollapseListener;
    }

    public interface OnExpandCollapseListener {
        void onExpandCollapse(Boolean isExpanded, int position);
    }

    /**
     * Check if the Child is airtery expanded or not.
     * else its collapsed.
     *
     * @return view visible or gone
     */
    public int isChildExpanded() {
        // Returns the View visibility constant, not a boolean; compare the result against
        // View.VISIBLE.
        return childContainer.getVisibility();
    }

    /**
     * Add view to child container.
     *
     * @param childView class of type View.
     */
    public void addChildView(View childView) {
        // Null views are ignored, and others are appended after any existing children.
        if (childView != null) {
            childContainer.addView(childView);
        }
    }
}
