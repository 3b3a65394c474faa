/*
 * Reports whether the device has an active network that is connected, and logs the result under
 * the tag "NET".
 */
package com.belmeto.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkState {

    public static boolean getNetworkState(Context context) {

        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network (null) counts as disconnected, the same as one that exists but is not
        // yet connected.
        isConnected = activeNetwork != null && activeNetwork.isConnected();
        Log.i("NET", "connected: " + isConnected);
        return isConnected;
    }
}
