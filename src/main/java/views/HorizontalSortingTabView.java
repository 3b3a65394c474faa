/*
 * Builds a horizontally scrolling strip of sort tabs from a list of sort keys and relays which tab
 * was picked. addTabs inflates one fixed-width tab per key and registers this view as each tab's
 * sorting listener. When a tab reports a click, this view nudges the scroll, forwards the key and
 * label to the selection listener, and tells every other tab to clear its state. A scroll listener
 * swaps two edge shadow views depending on how far the strip has scrolled. listSortTabs,
 * listCounter and oldTabPosition are shared by these steps, and addTabs creates the tabs that the
 * later clicks come from.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

import utils.Tools;

public class HorizontalSortingTabView extends LinearLayout implements TextviewWithSortingIconView.OnSortingTabListener, View.OnClickListener {

    private LinearLayout layoutContainer;
    private View leftShadowView,rightShadowView;
    private HorizontalScrollView horizontalScrollView;
    private HorizontalSortingTabSelect mListener;
    private List<TextviewWithSortingIconView> listSortTabs;
    /**
     * Tab count from the last addTabs call; bounds the reset loop.
     */
    private int listCounter;

    /**
     * Index of the last clicked tab, starting at 0; a repeat click on the same tab posts no
     * scroll.
     */
    private int oldTabPosition;

    public HorizontalSortingTabView(Context context) {
        super(context);
        stuff();
    }

    public HorizontalSortingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public HorizontalSortingTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public HorizontalSortingTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.sorting_tab, this);
        layoutContainer = (LinearLayout) findViewById(R.id.sorting_tabview_container);
        leftShadowView = findViewById(R.id.sorting_tab_left);
        rightShadowView = findViewById(R.id.sorting_tab_right);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.sorting_tab_horizontal_scrollview);
        horizontalScrollView.setSmoothScrollingEnabled(true);

        // Toggle the edge shadows depending on the horizontal scroll offset
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 and later use the scroll view's own scroll-change callback; older versions
            // fall back to the view tree observer below and read the offset directly.
            horizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Near the start (offset up to 100 px) only the right shadow shows, marking
                    // more content to the right; beyond that only the left shadow shows. An offset
                    // of exactly 100 takes the first branch.
                    if(scrollX<=100){
                        leftShadowView.setVisibility(INVISIBLE);
                        rightShadowView.setVisibility(VISIBLE);
                    }
                    else if(scrollX>=100){
                        leftShadowView.setVisibility(VISIBLE);
                        rightShadowView.setVisibility(INVISIBLE);
                    }
                }
            });
        } else {

            horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if(horizontalScrollView.getScrollX()<=100){
                        leftShadowView.setVisibility(INVISIBLE);
                        rightShadowView.setVisibility(VISIBLE);
                    }
                    else if(horizontalScrollView.getScrollX()>=100){
                        leftShadowView.setVisibility(VISIBLE);
                        rightShadowView.setVisibility(INVISIBLE);
                    }
                }
            });
        }


    }

    public void addTabs(List<String> listSorting, BusinessInfo businessInfo) {

        // Old tabs are removed and listSortTabs is replaced, so repeated calls rebuild the strip
        // rather than append to it.
        layoutContainer.removeAllViews();

        listCounter = listSorting.size();
        listSortTabs = new ArrayList<>();
        for (int i = 0; i < listCounter; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_single_tab, (ViewGroup) null);
            // Each tab gets the fixed width from the dimension resource and the strip's full
            // height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.horizontal_tabs_width), LinearLayout.LayoutParams.MATCH_PARENT);
            String temp = listSorting.get(i);
            // An empty or null key yields an empty label but still produces a tab.
            String s = "";
            if (!TextUtils.isEmpty(temp))
                s = Tools.getTitleFromResource(getContext(), temp);
            // businessInfo is only dereferenced when the label equals the name string, but in that
            // case it must be non-null; a hotel business then gets the hotel prefix on that label.
            if(s.equalsIgnoreCase(getContext().getString(R.string.name)) && businessInfo.getName().equalsIgnoreCase(getContext().getString(R.string.business_hotel)))
                s = getContext().getString(R.string.hotel)+" "+s;
            TextviewWithSortingIconView tabText = (TextviewWithSortingIconView) view.findViewById(R.id.view_single_tab_sorting_text);
            tabText.setTabText(s);
            // The raw key, not the display label, is what the selection listener later receives as
            // tabTag.
            tabText.setTabTag(temp);

            // A "rate" key is the only tab marked to start in ascending order.
            if(!TextUtils.isEmpty(temp) && temp.equalsIgnoreCase("rate")){
                tabText.makeDefaultAscending(true);
            }
            tabText.setTabPosition(i);
            view.setLayoutParams(layoutParams);
            tabText.setOnSortingListener(this);
            listSortTabs.add(tabText);
            layoutContainer.addView(view);

        }
    }

    @Override
    public void onSortingTabClicked(String tabTag, String text, int tabPosition) {

        // Scrolling and forwarding happen only while a listener is set, but the other tabs are
        // reset either way.
        if (mListener != null) {
            scorllTabs(tabPosition);
            mListener.onTabSelected(tabTag, text);

        }
        resetPreviousSelection(tabPosition);

    }

    /**
     * To smooth scroll tabs on selection
     *
     * @param position selected tab index
     */
    private void scorllTabs(int position) {
        // Tabs at index 2 or later scroll the strip 200 px right and earlier tabs 200 px left,
        // each after 100 ms on a Handler bound to the calling thread's looper. Example: clicking
        // tab 3 after tab 0 scrolls right, and clicking tab 3 again posts nothing.
        if (position >= 2) {
            if (oldTabPosition != position)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.smoothScrollTo(horizontalScrollView.getScrollX() + 200,
                                horizontalScrollView.getScrollY());
                    }
                }, 100);
        } else {
            if (oldTabPosition != position)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.smoothScrollTo(
                                horizontalScrollView.getScrollX() - 200,
                                horizontalScrollView.getScrollY());
                    }
                }, 100);
        }
        // Recorded even when no scroll was posted.
        oldTabPosition = position;
    }

    /**
     * Invalidate Previous selection
     *
     * @param tabPosition tab selected
     */
    private void resetPreviousSelection(int tabPosition) {
        // Every tab except the clicked one has invalidateView called; the clicked tab is left in
        // whatever state it set for itself.
        for (int i = 0; i < listCounter; i++) {
            if (i != tabPosition)
                listSortTabs.get(i).invalidateView();
        }

    }

    public interface HorizontalSortingTabSelect {
        /**
         * Receives the clicked tab's raw sort key and its displayed label.
         */
        void onTabSelected(String tabTag, String tabText);
    }

    public void setOnHorizontalSortingTabSelection(HorizontalSortingTabSelect horizontalSortingTabSelect) {
        mListener = horizontalSortingTabSelect;
    }

    @Override
    public void onClick(View v) {
        // Each edge view scrolls the strip 300 px toward its own side when clicked;
        // HorizontalScrollView clamps the target to its scroll range.
        switch (v.getId()) {
            case R.id.sorting_tab_left:
                horizontalScrollView.smoothScrollTo(horizontalScrollView.getScrollX() - 300, horizontalScrollView.getScrollY());
                break;
            case R.id.sorting_tab_right:
                horizontalScrollView.smoothScrollTo(horizontalScrollView.getScrollX() + 300, horizontalScrollView.getScrollY());
                break;

        }
    }

}
