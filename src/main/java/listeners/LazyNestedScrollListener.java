package listeners;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * Asks once for more data when a NestedScrollView holding a list is scrolled down to its end; the
 * caller sets a new listener for each further page.
 */
public abstract class LazyNestedScrollListener implements NestedScrollView.OnScrollChangeListener {

    private LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private boolean requested = false;

    public LazyNestedScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (requested || scrollY <= oldScrollY || scrollView.getChildCount() == 0) {
            return;
        }
        View content = scrollView.getChildAt(scrollView.getChildCount() - 1);
        if (content.getBottom() - (scrollView.getHeight() + scrollY) <= 0) {
            requested = true;
            currentPage++;
            onLoadMore(currentPage, layoutManager.getItemCount());
        }
    }

    public abstract void onLoadMore(int currentPage, int totalItemsCount);
}
