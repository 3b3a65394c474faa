/*
 * Loads JSON from the app's assets, or takes a JSON string, and maps it with Gson onto a type the
 * caller gives, either as one object or as an ArrayList of that type. Each public parse method
 * first stores the type in mType, and the private converters and getTokenType read it from there,
 * so the type must be set before any conversion runs. Asset text goes through readFile, then
 * readFileFromAsset, then streamToString, and then into a converter. parseKeyData instead picks
 * one top-level key out with org.json and converts only that value.
 */
package com.seltatra.paymentgateway.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileParser {

    private final Context mContext;
    /**
     * Target or element type of the latest parse call; each call overwrites it.
     */
    private Type mType;

    public FileParser(Context context) {
        mContext = context;
    }

    /**
     * Gets its type from mType through getTokenType, so the caller must have set mType first; null
     * input returns null.
     */
    private <T> ArrayList<T> convertCollection(String data) {
        if (data == null)
            return null;
        Gson gson = new Gson();
        return gson.fromJson(data, getTokenType());
    }

    private <T> T convertSingle(String data) {
        if (data == null)
            return null;
        Gson gson = new Gson();
        return gson.fromJson(data, mType);
    }

    private String readFile(String fileName) {
        String str;
        str = readFileFromAsset(fileName);
        return str;
    }

    private String streamToString(InputStream in) {
        InputStreamReader is = new InputStreamReader(in);
        StringBuilder sb = new StringBuilder();
        // Reads in chunks of up to 10000 chars; if a read fails, the text read so far is still
        // returned.
        char[] chBuf = new char[10000];
        int n;

        try {

            while ((n = is.read(chBuf)) != -1) {
                sb.append(chBuf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Both the stream and its reader are closed here, so callers must not reuse the
                // stream they passed in.
                in.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return sb.toString();
    }

    public Type getTokenType() {
        // Builds ArrayList<mType> at runtime, e.g. type Foo gives ArrayList<Foo>, which Gson needs
        // to build a typed list.
        return $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, mType);
    }

    public <T> ArrayList<T> parseArray(String json, Type type) {
        mType = type;
        if ((json == null) || (json.isEmpty()))
            return null;
        return convertCollection(json);
    }

    public <T> T parseFile(String fileName, Type type) {
        mType = type;
        if ((fileName == null) || (fileName.isEmpty()))
            return null;
        return convertSingle(readFile(fileName));
    }

    public <T> ArrayList<T> parseFileCollection(String fileName, Type type) {
        mType = type;
        if ((fileName == null) || (fileName.isEmpty()))
            return null;
        return convertCollection(readFile(fileName));
    }


    public Object parseKeyData(String fileName, String key, Type type) {
        mType = type;
        JSONObject jsonObject = null;
        try {

            // A missing asset yields "", which makes this constructor throw JSONException, so the
            // method returns null; a missing key makes get throw and gives null the same way.
            jsonObject = new JSONObject(readFile(fileName));
            Object value, result = null;

            if (jsonObject.get(key) instanceof JSONArray) {
                JSONArray dataKeyobject = jsonObject.getJSONArray(key);
                result = convertCollection(dataKeyobject.toString());
                return result;
            } else {
                // Primitive values under key, such as a number or a string, fall through to null.
                if (jsonObject.get(key) instanceof JSONObject) {
                    value = jsonObject.get(key);
                    result = convertSingle(value.toString());
                    return result;
                } else
                    return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String readFileFromAsset(final String filename) {
        final AssetManager assetManager = mContext.getAssets();
        String filecontent = null;
        try {
            final InputStream inputStream = assetManager.open(filename);
            filecontent = streamToString(inputStream);

        } catch (final IOException e) {
            e.printStackTrace();
            // Returns "" rather than null when the asset can't be opened.
            return "";
        }
        return filecontent;
    }
}
