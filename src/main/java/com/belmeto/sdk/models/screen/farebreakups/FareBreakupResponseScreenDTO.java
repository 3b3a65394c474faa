package com.belmeto.sdk.models.screen.farebreakups;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

/***
 * Represents the class for fare break up screen.
 *          FareBreakupResponseScreenDTO contains the fare break up response object.
 */
public class FareBreakupResponseScreenDTO extends BaseResponseScreenDTO<FareBreakup> {
}
