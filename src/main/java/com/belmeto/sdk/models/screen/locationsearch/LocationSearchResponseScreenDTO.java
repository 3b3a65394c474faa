package com.belmeto.sdk.models.screen.locationsearch;

import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

/***
 * Represents the class for location search response screen
 *          LocationSearchResponseScreenDTO contains the location search response object.
 */
public class LocationSearchResponseScreenDTO extends BaseResponseScreenDTO<List<Group<List<Location>>>> {

}
