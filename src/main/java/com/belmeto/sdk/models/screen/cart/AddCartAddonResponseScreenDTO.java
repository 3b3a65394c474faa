/*
 * Response carrying a List of RateInfo, the same payload type as the cart input and addon removal
 * responses.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

public class AddCartAddonResponseScreenDTO extends
        BaseResponseScreenDTO<List<RateInfo>> {

}
