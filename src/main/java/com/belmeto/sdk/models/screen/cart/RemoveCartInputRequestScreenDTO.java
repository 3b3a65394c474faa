/*
 * Request whose CartRequest payload is a List of Strings, unlike the KeyValue list used when
 * adding inputs.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

import java.util.List;

public class RemoveCartInputRequestScreenDTO extends
        BaseRequestScreenDTO<CartRequest<List<String>>> {

}
