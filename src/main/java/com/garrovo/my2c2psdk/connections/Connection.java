package com.garrovo.my2c2psdk.connections;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader that posts form parameters to a 2C2P server URL and delivers the answer as JSON: the
 * parsed JSON body, or for a raw call the body text under "raw". A failed call delivers the JSON
 * error body, or null when there is none.
 */
public class Connection extends AsyncTaskLoader<JSONObject> {
    private final Map<String, String> params;
    private final String url;
    private final boolean rawResponse;
    private JSONObject result;
    private boolean loaded;
    private boolean successful;

    Connection(Context context, Map<String, String> params, String url, boolean rawResponse) {
        super(context);
        this.params = params;
        this.url = url;
        this.rawResponse = rawResponse;
    }

    @Override
    protected void onStartLoading() {
        if (loaded) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    public JSONObject loadInBackground() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() != null ? param.getValue() : "");
        }

        try {
            Request request = new Request.Builder().url(url).post(form.build()).build();
            Response response = HttpClientFactory.createClient().newCall(request).execute();
            try {
                ResponseBody body = response.body();
                String text = body != null ? body.string() : "";
                successful = response.isSuccessful();
                if (successful && rawResponse) {
                    return new JSONObject().put("raw", text);
                }
                return new JSONObject(text);
            } finally {
                response.close();
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            successful = false;
            return null;
        }
    }

    @Override
    public void deliverResult(JSONObject data) {
        result = data;
        loaded = true;
        super.deliverResult(data);
    }

    /**
     * Loader callbacks that run one Connection and hand its answer to the hooks below. Subclasses
     * override either family: onLoaderResult / onResponse / onConnectionError, or onLoaded /
     * onSuccess / onError; each hook of the first family passes on to the matching one of the
     * second.
     */
    public static class ConnectionCallback implements LoaderManager.LoaderCallbacks<JSONObject> {
        private final Context context;
        private final Map<String, String> params;
        private final String url;
        private final boolean rawResponse;

        public ConnectionCallback(Context context, Map<String, String> params, String url, boolean rawResponse) {
            this.context = context;
            this.params = params;
            this.url = url;
            this.rawResponse = rawResponse;
        }

        @Override
        public Loader<JSONObject> onCreateLoader(int id, Bundle args) {
            return new Connection(context, params, url, rawResponse);
        }

        @Override
        public void onLoadFinished(Loader<JSONObject> loader, JSONObject data) {
            onLoaderResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<JSONObject> loader) {
        }

        public void onLoaderResult(Loader<JSONObject> loader, JSONObject data) {
            onLoaded(loader, data);
        }

        /**
         * Sends a successful answer to onResponse and a failed call to onConnectionError.
         */
        public void onLoaded(Loader<JSONObject> loader, JSONObject data) {
            Connection connection = (Connection) loader;
            if (connection.successful && data != null) {
                onResponse(connection, data);
            } else {
                onConnectionError(data);
            }
        }

        public void onResponse(Connection connection, JSONObject data) {
            onSuccess(connection, data);
        }

        public void onConnectionError(JSONObject data) {
            onError(data);
        }

        public void onSuccess(Connection connection, JSONObject data) {
        }

        public void onError(JSONObject data) {
        }
    }
}
