/*
 * Checked exception with an optional detail string. Only the two-argument constructor sets it;
 * otherwise getDetail returns null.
 */
package com.garrovo.my2c2psdk.utils;

public final class SdkException extends Exception {
    private String detail;

    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, String detail) {
        super(message);

        this.detail = detail;
    }

    public final String getDetail() {
        return detail;
    }
}
