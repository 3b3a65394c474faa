package com.belmeto.sdk.models.screen.hotelmaps;

import com.belmeto.sdk.models.common.MapMarker;
import com.belmeto.sdk.models.common.Response;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

/***
 * Represents the class for search map response screen
 *          SearchMapResponseScreenDTO contains the search map response object.
 */
public class SearchMapResponseScreenDTO extends BaseResponseScreenDTO<Response<List<MapMarker>>> {
}
