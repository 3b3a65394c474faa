/*
 * Schedule details screen request whose payload is a DriverRequest with a String type argument.
 */
package com.belmeto.sdk.models.screen.schedule;

import com.belmeto.sdk.models.common.DriverRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class ScheduleDetailsRequestScreenDTO extends BaseRequestScreenDTO<DriverRequest<String>> {
}
