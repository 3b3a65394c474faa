package com.belmeto.sdk.models.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** Paging state of a result list: the page asked for, its length, the totals and whether more pages follow. */
public class PageInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The current page. */
    private int currentPage;

    /** The page length. */
    private int pageLength;

    /** The total result items. */
    private int totalResultItems;

    /** The filtered results. */
    private int filteredResults;

    /** The filtered result items. */
    private int filteredResultItems;

    /** The has next page. */
    private boolean hasNextPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageLength() {
        return pageLength;
    }

    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
    }

    public int getTotalResultItems() {
        return totalResultItems;
    }

    public void setTotalResultItems(int totalResultItems) {
        this.totalResultItems = totalResultItems;
    }

    public int getFilteredResults() {
        return filteredResults;
    }

    public void setFilteredResults(int filteredResults) {
        this.filteredResults = filteredResults;
    }

    public int getFilteredResultItems() {
        return filteredResultItems;
    }

    public void setFilteredResultItems(int filteredResultItems) {
        this.filteredResultItems = filteredResultItems;
    }

    @JsonProperty("hasNextPage")
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    @JsonProperty("hasNextPage")
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
