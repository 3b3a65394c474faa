/*
 * Request whose CartRequest holds one String KeyValue pair rather than the list used when adding
 * to a cart.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class RemoveFromCartRequestScreenDTO  extends
        BaseRequestScreenDTO<CartRequest<KeyValue<String, String>>> {

}
