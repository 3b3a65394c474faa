/*
 * Search screen response whose payload is a PagedResponse of Strings, with a separate field
 * holding the first page of results as a SearchPagesResponseScreenDTO.
 */
package com.belmeto.sdk.models.screen.search;

import com.belmeto.sdk.models.common.PagedResponse;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class SearchResponseScreenDTO extends BaseResponseScreenDTO<PagedResponse<String>> {
    /**
     * Set apart from the paged payload and null until setFirstPage is called, so readers must
     * handle its absence.
     */
    private SearchPagesResponseScreenDTO firstPage;

    public SearchPagesResponseScreenDTO getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(SearchPagesResponseScreenDTO firstPage) {
        this.firstPage = firstPage;
    }

}
