package com.belmeto.sdk.models.screen.hotelmaps;

import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for search map request screen
 *          SearchMapRequestScreenDTO contains the search map request object.
 */
public class SearchMapRequestScreenDTO extends BaseRequestScreenDTO<FilterAndSortedRequest<String>> {
}
