/*
 * Response whose payload is a CartResponse parameterised with String.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class AddTravellersToCartResponseScreenDTO extends
        BaseResponseScreenDTO<CartResponse<String>> {

}
