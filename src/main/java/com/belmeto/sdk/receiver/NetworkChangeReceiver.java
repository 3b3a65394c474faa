/*
 * Receives system broadcasts and re-announces each one under the EVENT_NETWORK_STATE_CHANGE name,
 * both as a local broadcast inside the app and through the Events singleton.
 */
package com.belmeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belmeto.sdk.experimental.Events;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final String EVENT_NETWORK_STATE_CHANGE = "EVENT_NETWORK_STATE_CHANGE";

    private boolean isNamespaceEventsSubscribed = false;


    @Override
    public void onReceive(final Context context, final Intent intent) {

        // The relayed intent carries only the action name; extras from the incoming intent are not
        // copied, so listeners must query the network state themselves.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(EVENT_NETWORK_STATE_CHANGE));

        Events.getInstance().invoke(EVENT_NETWORK_STATE_CHANGE);
    }
}
