/*
 * Stores, reads and deletes int, String and boolean values in Android preference files, with the
 * file named on every call. getInstance lazily creates one shared instance and keeps the context
 * from its first call. Any context passed to later calls is ignored. Each write opens an editor
 * and calls commit(), which writes synchronously on the calling thread. Reads fall back to 0, null
 * or false, so a missing key looks the same as a stored default.
 */
package utils;

import android.content.Context;

public class SharedPreferences {

    private static SharedPreferences preferences;

    private Context context;

    public static SharedPreferences getInstance(Context context) {
        // Only the first caller's context is kept. The constructor is public, so constructing
        // directly gives a separate instance that does not share this one.
        if (preferences == null)
            preferences = new SharedPreferences(context);
        return preferences;
    }

    public SharedPreferences(Context context) {
        this.context = context;
    }

    public void storePreference(String preferenceName, String key, int value) {
        // Mode 0 is MODE_PRIVATE. The boolean that commit() returns is not passed back to the
        // caller.
        context.getSharedPreferences(preferenceName, 0).edit().putInt(key, value).commit();
    }

    public void storePreference(String preferenceName, String key, String value) {
        context.getSharedPreferences(preferenceName, 0).edit().putString(key, value).commit();
    }

    public void storePreference(String preferenceName, String key, boolean value) {
        context.getSharedPreferences(preferenceName, 0).edit().putBoolean(key, value).commit();
    }

    public int getIntValueFromPreference(String preferenceName, String key) {
        int value = 0;
        value = context.getSharedPreferences(preferenceName, 0)
                .getInt(key, 0);
        return value;
    }

    public String getStringValueFromPreference(String preferenceName, String key) {
        String value = null;
        value = context.getSharedPreferences(preferenceName, 0)
                .getString(key, null);
        return value;
    }

    public boolean getBooleanValueFromPreference(String preferenceName, String key) {
        boolean value = false;
        value = context.getSharedPreferences(preferenceName, 0)
                .getBoolean(key, false);
        return value;
    }

    public void clearPreference(String preferenceName) {
        context.getSharedPreferences(preferenceName, 0).edit().clear().commit();
    }

    public void removeKeyFromPreference(String preferenceName, String key) {
        context.getSharedPreferences(preferenceName, 0).edit().remove(key).commit();
    }
}
