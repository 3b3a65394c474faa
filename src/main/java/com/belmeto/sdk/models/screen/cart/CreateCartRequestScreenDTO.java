/*
 * Request whose CartRequest payload is a List of String-to-String KeyValue pairs, matching
 * AddToCartRequestScreenDTO.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

import java.util.List;

public class CreateCartRequestScreenDTO extends
        BaseRequestScreenDTO<CartRequest<List<KeyValue<String, String>>>> {

}
