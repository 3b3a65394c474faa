/*
 * Placeholder search-list row that runs a shimmer loading animation from creation. It reports view
 * type 0 and ignores data and transition updates.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;

import views.factory.SearchListItemViewFactory;

public class ShimmerView extends LinearLayout implements SearchListItemViewFactory.SearchListItemView {
    public ShimmerView(Context context) {
        super(context);
        stuff();
    }

    public ShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public ShimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ShimmerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        // Every constructor calls this, so the shimmer starts as soon as the layout is inflated,
        // and nothing in this class stops it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_shimmer_listing, this);
        ((ShimmerFrameLayout) findViewById(R.id.shimmer_view_container)).startShimmer();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void setData(BusinessObject object) {

    }

    @Override
    public void onViewTransitionProgress(int moveUnit) {

    }
}
