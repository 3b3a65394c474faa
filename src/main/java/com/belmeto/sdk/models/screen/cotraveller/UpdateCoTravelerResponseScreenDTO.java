package com.belmeto.sdk.models.screen.cotraveller;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

/***
 * Represents the class for response update traveler
 *          details object.
 */
public class UpdateCoTravelerResponseScreenDTO extends BaseResponseScreenDTO<Boolean> {
}
