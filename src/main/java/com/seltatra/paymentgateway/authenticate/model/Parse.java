/*
 * Reads single fields from JSON response bodies and turns XML response text into objects with the
 * Simple XML library. Every method catches its own exceptions, prints the stack trace and returns
 * a fallback: false, "", or null. validateResponse is the main entry point. It removes double
 * quotes from the body, or takes the XML from the JSON "EstelResponse" field, and then passes the
 * text to xmlToObject. The validateResponseKey methods check the input with TextUtils first and
 * then call the key readers.
 */
package com.seltatra.paymentgateway.authenticate.model;

import android.text.TextUtils;

import org.json.JSONObject;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.transform.RegistryMatcher;

public class Parse {
    /**
     * Shared by every Persister that createPersister builds. Nothing is bound to it in this class.
     */
    private static final RegistryMatcher REGISTRY_MATCHER = new RegistryMatcher();

    /**
     * Returns true only when the key is present and its value reads as true. A missing key
     * short-circuits to false with no exception. Malformed JSON, or a value getBoolean cannot
     * read, prints a trace and also gives false.
     */
    public static boolean getBooleanFromKey(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.has(key) && jsonObject.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Has no has() check, so a missing key throws inside getString and ends as "" after a stack
     * trace. The value is not trimmed.
     */
    public static String getDataFromKey(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The "Code" value is thrown away, but reading it still throws when the key is missing. So
     * {"Msg":"x"} gives "" while {"Code":"0","Msg":"x"} gives "x".
     */
    public static String getMsg(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.getString("Code");
            return jsonObject.getString("Msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Checks has() first, so a missing key returns "" quietly instead of throwing and printing a
     * trace.
     */
    public static String getTokenDateFromKey(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.has(key) ? jsonObject.getString(key) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean hasKey(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.has(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both "Code" and "Msg" must exist, and only Code is compared, ignoring case.
     * {"Code":"ok","Msg":""} matches "OK". {"Code":"200"} with no Msg returns false.
     */
    public static boolean isRequestedSuccess(String json, String code) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String Code = jsonObject.getString("Code");
            jsonObject.getString("Msg");
            return Code.equalsIgnoreCase(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String parseDataFromKey(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Surrounding whitespace is trimmed, so "  abc " becomes "abc".
            return jsonObject.has(key) ? jsonObject.getString(key).trim() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null for empty input and for any parse failure. With isAuth true the whole body is
     * taken as the XML.
     */
    public static AuthDto validateResponse(String json, boolean isAuth) {
        AuthDto authResponse = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                if (isAuth) {
                    // Every double-quote character in the string is removed, not only the outer
                    // ones.
                    json = json.replace("\"", "");
                    authResponse = xmlToObject(json, AuthDto.class);
                } else {
                    // If EstelResponse is missing, parseDataFromKey gives "", and xmlToObject then
                    // fails on it and returns null.
                    json = parseDataFromKey(json, "EstelResponse").replace("\"", "");
                    authResponse = xmlToObject(json, AuthDto.class);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authResponse;

    }

    public static String validateResponseKey(String json, String key) {
        // The JSON is parsed twice, once for the check and once for the value. An empty json, a
        // missing key or an empty value all return "".
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(getTokenDateFromKey(json, key))) {
            json = getTokenDateFromKey(json, key);
            return json;
        }

        return "";
    }

    public static boolean validateResponseKeyBoolean(String json, String key) {
        // An empty json returns false before any parse is tried.
        return !TextUtils.isEmpty(json) && getBooleanFromKey(json, key);

    }

    private static Persister createPersister(int flag) {
        // flag becomes the Format indent.
        return new Persister(new AnnotationStrategy(), REGISTRY_MATCHER, new Format(flag));
    }

    /**
     * Builds a new Persister on every call. Any read failure is printed and turned into null, so
     * callers must check the result for null.
     */
    public static <T> T xmlToObject(String xml, Class<T> clazz) {

        Persister serializer = createPersister(0);
        T object = null;

        try {
            object = serializer.read(clazz, xml);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
}
