package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for firebase-messaging's service (not served in a version for this code): the push
 * service is not rebuilt, so nothing delivers to it on its own; it is a plain Service whose
 * onNewToken and onMessageReceived a caller (e.g. a test) invokes with a token or a RemoteMessage.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
