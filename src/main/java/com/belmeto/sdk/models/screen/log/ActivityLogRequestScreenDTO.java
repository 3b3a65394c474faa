package com.belmeto.sdk.models.screen.log;

import com.belmeto.sdk.models.common.TCActivityLog;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents a class representing a request of
 *          ActivityLog in API.
 */
public class ActivityLogRequestScreenDTO extends BaseRequestScreenDTO<TCActivityLog> {
}
