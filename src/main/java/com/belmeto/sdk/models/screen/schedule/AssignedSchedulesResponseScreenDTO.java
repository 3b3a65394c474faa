/*
 * Assigned schedules screen response whose payload is a list of BusSchedule items.
 */
package com.belmeto.sdk.models.screen.schedule;

import com.belmeto.sdk.models.common.BusSchedule;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

public class AssignedSchedulesResponseScreenDTO extends BaseResponseScreenDTO<List<BusSchedule>> {
}
