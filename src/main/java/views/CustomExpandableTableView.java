/*
 * Builds a collapsible section: a clickable header row with a title, an optional count badge and
 * an arrow, plus a separately supplied child view that is shown or hidden below it. Each tap on
 * the header goes to onClick. onClick flips isClicked, swaps the arrow drawable and recolours the
 * header and separator. It then either animates the child through AnimationUtil or just toggles
 * its visibility. expandView and collapseView reuse that same click path, so they depend on
 * isClicked agreeing with the child's current visibility. A registered listener hears each toggle
 * together with the index given at construction.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.ArrayList;
import java.util.List;

import utils.AnimationUtil;

public class CustomExpandableTableView extends LinearLayout implements View.OnClickListener {

    private TextView tvTitle, countIndicator;
    private LinearLayout parentContainer, childContainer;
    private View childView;
    private ImageView expandCollapseArrow;
    // true while the child view is expanded
    private Boolean isClicked = false;
    private OnExpandCollapseListener mListener;
    /**
     * Set by whichever setter supplied the child: setChildView leaves it true,
     * setChildViewWithoutAnimation sets it false, and nothing here sets it back to true.
     */
    private boolean isExpandCollapseAnimation = true;
    private View saperatorView;
    private List<View> childViewIndex = new ArrayList<>();
    /**
     * Only the (Context, int) constructor sets this; with any other constructor it stays 0, and it
     * is passed unchanged to the listener as the position.
     */
    private int index;

    public CustomExpandableTableView(Context context) {
        super(context);
        stuff(null);
    }

    public CustomExpandableTableView(Context context, int index) {
        super(context);
        stuff(null);
        this.index = index;
    }

    public CustomExpandableTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public CustomExpandableTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomExpandableTableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this view, looks
     * them up, applies optional XML attributes, then wires the header click and the collapsed
     * colours.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_custom_expandable_tableview, this, true);

        tvTitle = findViewById(R.id.view_custom_exapndable_tableview_title);
        countIndicator = findViewById(R.id.view_custom_expandable_tableview_count_indicator);
        childContainer = findViewById(R.id.view_custom_exapndable_tableview_child_container);
        parentContainer = findViewById(R.id.view_custom_expandable_tableview_parent);
        expandCollapseArrow = findViewById(R.id.view_custom_expandable_tableview_arrow);
        saperatorView = findViewById(R.id.view_custom_expandable_tableview_saperator);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomExpandableTableView);
            // Styleable position 0 is the title and position 1 the all-caps flag, which defaults
            // to false; the flag is applied only when a title was given.
            String headerTitle = a.getString(0);
            boolean allCaps = a.getBoolean(1, false);
            if (headerTitle != null) {
                setHeaderTitle(headerTitle);
                setTitleAllCaps(allCaps);
            }
            a.recycle();

        }
        parentContainer.setOnClickListener(this);
        setDefaultProperties();
    }

    public void setCountIndicator(int count) {
        countIndicator.setVisibility(VISIBLE);
        countIndicator.setText(String.valueOf(count));
    }

    /**
     * Only turns all-caps on; passing false leaves the current setting as it is rather than
     * switching it off.
     */
    public void setTitleAllCaps(boolean allCaps) {
        if (allCaps) {
            tvTitle.setAllCaps(allCaps);
        }
    }

    private void setDefaultProperties() {
        saperatorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGray));
        expandCollapseArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray_600));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        childViewIndex.add(childView);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        childViewIndex.remove(child);
    }

    public void setHeaderTitle(String title) {
        tvTitle.setText(title);
    }

    public void setHeaderTitleColor(int color) {
            tvTitle.setTextColor(color);
    }

    /**
     * Hides the new child at once so the section starts collapsed, which is what onClick expects
     * while isClicked is false; null is ignored and keeps the previous child.
     */
    public void setChildView(View view) {
        if (view != null) {
            childView = view;
            childView.setVisibility(GONE);
        }
    }

    /**
     * Leaves the child's visibility untouched, so if it starts visible the caller should also call
     * setIsClicked(true) to keep toggling in step.
     */
    public void setChildViewWithoutAnimation(View view) {
        if (view != null) {
            isExpandCollapseAnimation = false;
            childView = view;
        }
    }

    public void setChildViewVisibility(int visibility) {
        if (childView != null) {
            childView.setVisibility(visibility);
        }
    }

    public View getChildView() {
        if (childView != null) {
            return childView;
        }
        return null;
    }

    /**
     * Triggers the header click only when a child exists and is not already visible, so repeated
     * calls do not toggle it closed again.
     */
    public void expandView() {
        if (childView != null && childView.getVisibility() != View.VISIBLE) {
            parentContainer.callOnClick();
        }
    }

    public void collapseView() {
        if (childView != null && childView.getVisibility() == View.VISIBLE) {
            parentContainer.callOnClick();
        }
    }

    /**
     * Aligns the toggle with a child whose visibility was set elsewhere; the next click acts on
     * this value, not on the child's actual visibility.
     */
    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    @Override
    public void onClick(View v) {
        if (isClicked) {

            // The listener is told before the child changes, and is told even when no child is
            // set.
            if (mListener != null) {
                mListener.onExpandCollapse(false, index);
            }
            expandCollapseArrow.setImageResource(R.drawable.ic_expand_more_img);
            // Without a child only the arrow image changes and the toggle still flips; the header
            // colours stay as they are.
            if (childView != null) {

                if (isExpandCollapseAnimation) {
                    AnimationUtil.collapseLayout(childView);
                } else {
                    childView.setVisibility(GONE);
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

            if (childView != null) {

                if (isExpandCollapseAnimation) {
                    AnimationUtil.expandLayout(childView);
                } else {
                    childView.setVisibility(VISIBLE);
                }
                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                expandCollapseArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.red));
                parentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cloud));
                saperatorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cloud));
            }
        }
        // Flipped even when no child is set, so the next tap always takes the other branch.
        isClicked = !isClicked;
    }

    public void setOnExpandCollapseListener(OnExpandCollapseListener onBoardingClick) {
        this.mListener = onBoardingClick;
    }

    /**
     * Returns the child's visibility constant (VISIBLE, INVISIBLE or GONE) rather than a boolean,
     * and needs a child to have been set.
     */
    public int isChildExpanded() {
        return childView.getVisibility();
    }

    public interface OnExpandCollapseListener {
        void onExpandCollapse(Boolean isExpanded, int position);
    }
}
