/*
 * Response that returns a List of RateInfo, matching the add-addon response payload type.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

public class RemoveCartAddonResponseScreenDTO extends
        BaseResponseScreenDTO<List<RateInfo>> {

}
