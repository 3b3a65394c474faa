package com.belmeto.sdk.models.screen.log;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

/***
 * Represents a class representing a response of
 *          ActivityLog in API.
 */
public class ActivityLogResponseScreenDTO extends BaseResponseScreenDTO<String> {
}
