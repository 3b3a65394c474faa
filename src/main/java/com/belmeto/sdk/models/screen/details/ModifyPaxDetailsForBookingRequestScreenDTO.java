package com.belmeto.sdk.models.screen.details;

import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

import java.util.List;

/***
 * Represents the class for modify passenger details for booking
 *          returns the modify passenger details for booking object
 */
public class ModifyPaxDetailsForBookingRequestScreenDTO extends BaseRequestScreenDTO<List<Group<List<Traveller>>>> {
}
