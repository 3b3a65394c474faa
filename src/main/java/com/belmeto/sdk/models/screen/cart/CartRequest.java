package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Request;

import java.util.List;

/** A request on a cart: the data and token of a request plus the cart id and configuration. */
public class CartRequest<T> extends Request<T> {

    private static final long serialVersionUID = 0L;

    /** The cart id. */
    private String cartID;

    /** The config. */
    private List<KeyValue<String, String>> config;

    public CartRequest() {
        super();
    }

    public String getCartID() {
        return cartID;
    }

    public void setCartID(String cartID) {
        this.cartID = cartID;
    }

    public List<KeyValue<String, String>> getConfig() {
        return config;
    }

    public void setConfig(List<KeyValue<String, String>> config) {
        this.config = config;
    }
}
