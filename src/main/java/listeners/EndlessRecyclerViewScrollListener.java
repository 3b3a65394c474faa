package listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page of a RecyclerView list when scrolling comes within a few rows of its end,
 * up to a known number of pages; the caller marks a page request busy with setLoading.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager layoutManager;
    private int totalPages;
    private int currentPage = 0;
    private boolean loading = false;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, int totalPages) {
        this.layoutManager = layoutManager;
        this.totalPages = totalPages;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy <= 0 || loading || currentPage + 1 >= totalPages) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public boolean getisLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Takes back the page last asked for when its request failed, so the next scroll asks again.
     */
    public void pageFailed() {
        if (currentPage > 0)
            currentPage--;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
