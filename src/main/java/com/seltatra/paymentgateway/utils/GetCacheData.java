package com.seltatra.paymentgateway.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.seltatra.paymentgateway.authenticate.model.NetworkOperatorModel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the data of a CACHEDKEY from its asset (a status/data envelope) once and keeps it for the
 * process; returns null when the asset can't be read.
 */
public class GetCacheData {

    private static final Map<CACHEDKEY, Object> CACHE = new EnumMap<>(CACHEDKEY.class);

    public static synchronized Object cacheData(CACHEDKEY key, Context context) {
        Object data = CACHE.get(key);
        if (data == null) {
            try {
                String json = Utils.readTextFileFromAssets(context, key.assetName);
                data = new Gson().fromJson(new NetworkOperatorModel().verifyArrayResponse(json).toString(), key.type);
                CACHE.put(key, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
