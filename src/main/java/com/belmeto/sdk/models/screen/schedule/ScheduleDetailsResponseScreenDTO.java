/*
 * Schedule details screen response whose payload is a list of Group entries, each wrapping its own
 * list of BusinessObject items.
 */
package com.belmeto.sdk.models.screen.schedule;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

public class ScheduleDetailsResponseScreenDTO extends BaseResponseScreenDTO<List<Group<List<BusinessObject>>>> {
}
