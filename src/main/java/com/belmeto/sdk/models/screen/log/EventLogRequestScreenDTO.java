package com.belmeto.sdk.models.screen.log;

import com.belmeto.sdk.models.common.TCEventLog;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents a class representing a request of
 *          EventLog in API.
 */
public class EventLogRequestScreenDTO extends BaseRequestScreenDTO<TCEventLog> {
}
