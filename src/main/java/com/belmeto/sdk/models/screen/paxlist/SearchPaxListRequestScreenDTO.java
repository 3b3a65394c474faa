/*
 * Screen request for the pax list search whose payload is a FilterAndSortedRequest with a String
 * type argument.
 */
package com.belmeto.sdk.models.screen.paxlist;

import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class SearchPaxListRequestScreenDTO extends BaseRequestScreenDTO<FilterAndSortedRequest<String>> {
}
