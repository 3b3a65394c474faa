/*
 * Response whose base payload is a List of RateInfo entries; it declares no members of its own.
 */
package com.belmeto.sdk.models.screen.cancelbooking;

import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

public class CacellationRatesResponseScreenDTO extends
        BaseResponseScreenDTO<List<RateInfo>> {

}
