package com.garrovo.my2c2psdk.mobile;

/**
 * Base of the mobile wallet payments the SDK can start.
 */
public abstract class BasePayment {
}
