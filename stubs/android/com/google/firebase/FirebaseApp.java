package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app registry (firebase-common is not served in a version for this code):
 * keeps the one default app for the application context.
 */
public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }
}
