package com.belmeto.sdk.models.screen.cotraveller;

import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for save co traveler request screen
 *          details object.
 */
public class UpdateCoTravelerRequestScreenDTO extends BaseRequestScreenDTO<UserDetails> {
}
