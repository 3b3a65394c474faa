/*
 * Response whose base payload is a List of String values.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

public class AddToCartResponseScreenDTO extends
        BaseResponseScreenDTO<List<String>> {

}
