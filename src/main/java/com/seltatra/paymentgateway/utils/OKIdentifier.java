/*
 * Holds string constants used as keys and int request codes, shared by the classes that implement
 * or reference this interface; every field is implicitly static and final. The three request codes
 * all hold the same value, 999.
 */
package com.seltatra.paymentgateway.utils;

public interface OKIdentifier {
    public static final String OK_ACCESS = "authentication";
    public static final String OK_ACCESS_INSIDE = "authentication_inside";
    public static final String Data = "Data";
    public static final String FROM = "from";
    public static final String VERIFY_MOBILE_NO = "MOBILE_NO";
    public static final String LISTENER = "LISTENER";
    public static final String FLAG = "flag";
    public static final String AMOUNT = "AMOUNT";
    public static final String COMMENTS = "COMMENTS";
    public static final String REQUEST_PACKAGE = "REQUEST_PACKAGE";

    public static final int REQUEST_CODE = 999;
    public static final int REQUEST_CODE_1 = 999;
    public static final int REQUEST_CODE_2 = 999;
}
