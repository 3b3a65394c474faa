package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.Currency;

/**
 * A card issuing country: ISO 3166 alpha-2 code (also the name of its flag drawable) and display name.
 */
public class Country {
    @SerializedName("code")
    private String mCode;

    @SerializedName("name")
    private String mName;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the ISO 4217 alphabetic code of a numeric currency code ("764" gives "THB"), or the
     * given code itself when no currency has that number.
     */
    public static String getcurrency(String currencyCode) {
        try {
            int numericCode = Integer.parseInt(currencyCode.trim());
            for (Currency currency : Currency.getAvailableCurrencies()) {
                if (currency.getNumericCode() == numericCode) {
                    return currency.getCurrencyCode();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return currencyCode;
    }
}
