package com.google.firebase.iid;

/**
 * Stand-in for firebase-iid's result: the instance id token.
 */
public interface InstanceIdResult {

    String getToken();
}
