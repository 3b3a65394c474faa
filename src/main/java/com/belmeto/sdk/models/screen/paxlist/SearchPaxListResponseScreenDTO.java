/*
 * Screen response for the pax list search whose payload is a FilterAndSortedResponse wrapping a
 * list of PaxListItem entries, through BaseResponseScreenDTO.
 */
package com.belmeto.sdk.models.screen.paxlist;

import com.belmeto.sdk.models.common.FilterAndSortedResponse;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

public class SearchPaxListResponseScreenDTO extends BaseResponseScreenDTO<FilterAndSortedResponse<List<PaxListItem>>> {
}
