/*
 * Wraps the app's private SharedPreferences file, named after the package, behind a typed save
 * call and a generic read call. savePref removes any old entry, writes by the value's runtime type
 * and commits synchronously; getPref returns the stored object or a default.
 */
package com.seltatra.paymentgateway.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    private static AppPreference instance;
    public final String SAVE_DATA = "savedData";
    public final String IS_ALREADY_AVAILABLE = "isAvailable";
    public final String PASSWORD = "password";
    public final String CountryFlagImageId = "CountryFlagImageId";
    public final String CountryCode = "CountryCode";
    public final String CountryName = "CountryName";

    private SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public AppPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * The first context passed is kept for the life of the shared instance; contexts passed later
     * are ignored.
     */
    public static AppPreference getPrefsHelper(Context context) {
        if (instance == null) {
            instance = new AppPreference(context);
        }
        return instance;
    }

    public void delete(String key) {
        if (sharedPreferences.contains(key)) {
            editor.remove(key).commit();
        }
    }

    /**
     * Returns the raw stored object cast to the caller's type, so asking for an Integer where a
     * String was saved fails at the caller; a missing key gives defValue.
     */
    public <T> T getPref(String key, T defValue) {
        T returnValue = (T) sharedPreferences.getAll().get(key);
        return returnValue == null ? defValue : returnValue;
    }

    @SuppressWarnings("unchecked") public void savePref(String key, Object value) {
        delete(key);
        if (value instanceof Boolean){
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }else if (value instanceof Integer){
            editor.putInt(key, ((Integer) value).intValue());
        }else if (value instanceof Float){
            editor.putFloat(key, ((Float) value).floatValue());
        }else if (value instanceof Long){
            editor.putLong(key, ((Long) value).longValue());
        }else if (value instanceof String){
            editor.putString(key, ((String) value));
        }else if (value instanceof Enum){
            editor.putString(key, value.toString());
        }else if (value != null){
            throw new RuntimeException("Attempting to save non-primitive preference");
        }
        editor.commit();
    }
}
