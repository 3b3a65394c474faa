package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.Response;

/** The response to a cart request, carrying its data and token. */
public class CartResponse<T> extends Response<T> {

    private static final long serialVersionUID = 0L;

    public CartResponse() {
        super();
    }
}
