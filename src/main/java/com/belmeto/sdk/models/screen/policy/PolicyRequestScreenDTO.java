/*
 * Policy screen request whose payload is a Request wrapping a String key-value pair, with a
 * currency ISO code carried beside that payload.
 */
package com.belmeto.sdk.models.screen.policy;

import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class PolicyRequestScreenDTO extends BaseRequestScreenDTO<Request<KeyValue<String, String>>> {
    /**
     * Stored on the DTO itself, outside the request payload, and null until setCurrencyISOCode is
     * called.
     */
    private String currencyISOCode;


    public String getCurrencyISOCode() {
        return currencyISOCode;
    }

    public void setCurrencyISOCode(String currencyISOCode) {
        this.currencyISOCode = currencyISOCode;
    }
}
