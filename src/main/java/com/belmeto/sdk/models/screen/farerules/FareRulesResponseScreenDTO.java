package com.belmeto.sdk.models.screen.farerules;

import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

/***
 * Represents the class for fare rules response screen
 *          FareRulesResponseScreenDTO contains the fare rules response object.
 */
public class FareRulesResponseScreenDTO extends BaseResponseScreenDTO<List<Group<List<KeyValue<String, String>>>>> {
}
