package com.belmeto.sdk.models.screen.log;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

/***
 * Represents a class representing a response of
 *          EventLog in API.
 */
public class EventLogResponseScreenDTO extends BaseResponseScreenDTO<String> {
}
