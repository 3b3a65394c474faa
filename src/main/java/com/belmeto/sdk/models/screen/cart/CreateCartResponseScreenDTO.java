/*
 * Response type whose base payload is a single String.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class CreateCartResponseScreenDTO extends BaseResponseScreenDTO<String> {

}
