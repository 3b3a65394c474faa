/*
 * Screen request for paged search results whose payload is a PagedRequest wrapping a
 * FilterAndSortedRequest with a String type argument.
 */
package com.belmeto.sdk.models.screen.search;

import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.common.PagedRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class SearchPagesRequestScreenDTO extends BaseRequestScreenDTO<PagedRequest<FilterAndSortedRequest<String>>> {
}
