package listeners;

/**
 * Implemented by a pager host so a page can ask it to move to another page.
 */
public interface PagerChangeListner {
    void changePagerItem();
}
