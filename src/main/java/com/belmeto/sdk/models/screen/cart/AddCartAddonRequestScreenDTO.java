/*
 * Request whose payload is a CartRequest holding a List of String values.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

import java.util.List;

public class AddCartAddonRequestScreenDTO extends
        BaseRequestScreenDTO<CartRequest<List<String>>> {

}
