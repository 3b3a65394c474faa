/*
 * Assigned schedules screen request whose payload is a single String.
 */
package com.belmeto.sdk.models.screen.schedule;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class AssignedSchedulesRequestScreenDTO extends BaseRequestScreenDTO<String> {
}
