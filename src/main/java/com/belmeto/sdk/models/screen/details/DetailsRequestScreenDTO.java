package com.belmeto.sdk.models.screen.details;

import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for request details screen
 *          details object.
 */
public class DetailsRequestScreenDTO extends BaseRequestScreenDTO<Request<String>> {

//region Properties

    private String currencyISOCode;

    public String getCurrencyISOCode() {
        return currencyISOCode;
    }

    /**
     * The code is stored exactly as passed, with no check of format or case, and null is kept.
     */
    public void setCurrencyISOCode(String currencyISOCode) {
        this.currencyISOCode = currencyISOCode;
    }

//endregion
}
