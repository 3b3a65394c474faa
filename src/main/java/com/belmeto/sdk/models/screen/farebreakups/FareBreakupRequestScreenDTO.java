package com.belmeto.sdk.models.screen.farebreakups;

import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Request;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

import java.util.List;

/** Request for a fare breakup: the items to price, plus the currency to show it in. */
public class FareBreakupRequestScreenDTO extends BaseRequestScreenDTO<Request<List<KeyValue<String, List<String>>>>> {

    /** The currency ISO code. */
    private String currencyISOCode;

    public String getCurrencyISOCode() {
        return currencyISOCode;
    }

    public void setCurrencyISOCode(String currencyISOCode) {
        this.currencyISOCode = currencyISOCode;
    }
}
