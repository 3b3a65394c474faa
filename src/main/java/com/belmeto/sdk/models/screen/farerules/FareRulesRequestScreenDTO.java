package com.belmeto.sdk.models.screen.farerules;

import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for fare rules request screen
 *          FareRulesRequestScreenDTO contains the fare rules request object.
 */
public class FareRulesRequestScreenDTO extends BaseRequestScreenDTO<Request<String>> {
}
