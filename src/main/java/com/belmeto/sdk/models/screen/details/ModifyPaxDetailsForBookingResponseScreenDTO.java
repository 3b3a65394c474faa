package com.belmeto.sdk.models.screen.details;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

/***
 * Represents the class for modify passenger details for booking This is the class
 *          of response
 */
public class ModifyPaxDetailsForBookingResponseScreenDTO extends BaseResponseScreenDTO<BookingInformation<BusinessObject>> {
}
