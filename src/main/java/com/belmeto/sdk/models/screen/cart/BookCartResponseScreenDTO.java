/*
 * Response whose payload is a CartResponse of String, the same type as the add-travellers
 * response.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class BookCartResponseScreenDTO extends
        BaseResponseScreenDTO<CartResponse<String>> {

}
