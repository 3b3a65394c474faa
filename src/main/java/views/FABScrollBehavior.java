/*
 * Acts as a CoordinatorLayout behavior for a FloatingActionButton. It hides the button when a
 * vertical nested scroll consumes positive dy and shows it again when the scroll consumes negative
 * dy.
 */
package views;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class FABScrollBehavior extends FloatingActionButton.Behavior {
    /**
     * CoordinatorLayout calls this (Context, AttributeSet) signature when the behavior is named in
     * a layout attribute.
     */
    public FABScrollBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returning true only for purely vertical scrolls is what makes onNestedScroll get called;
        // horizontal scrolls are not tracked.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed);
        // The visibility checks stop repeated hide or show calls while scrolling continues in one
        // direction. show runs only when the button is GONE.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide();
        } else if (dyConsumed < 0 && child.getVisibility() == View.GONE) {
            child.show();
        }
    }
}
