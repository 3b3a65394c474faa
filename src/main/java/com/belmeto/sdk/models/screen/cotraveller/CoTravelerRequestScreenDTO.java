package com.belmeto.sdk.models.screen.cotraveller;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for co traveller request screen
 *          request object.
 */
public class CoTravelerRequestScreenDTO extends BaseRequestScreenDTO<String> {
}
