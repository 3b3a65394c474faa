/*
 * Request whose CartRequest payload holds a List of KeyValue pairs, each mapping a String key to a
 * List of Strings.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

import java.util.List;

public class AddCartInputRequestScreenDTO extends
        BaseRequestScreenDTO<CartRequest<List<KeyValue<String, List<String>>>>> {

}
