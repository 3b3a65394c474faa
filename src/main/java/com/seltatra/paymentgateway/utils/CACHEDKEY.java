package com.seltatra.paymentgateway.utils;

import com.google.gson.reflect.TypeToken;
import com.seltatra.paymentgateway.authenticate.model.LocalCountryOperatorModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Data that GetCacheData keeps: the asset each one is read from and the type it is read as.
 */
public enum CACHEDKEY {
    COUNTRYOPERATOR("mcc_mnc.txt", new TypeToken<ArrayList<LocalCountryOperatorModel>>() {
    }.getType());

    final String assetName;
    final Type type;

    CACHEDKEY(String assetName, Type type) {
        this.assetName = assetName;
        this.type = type;
    }
}
