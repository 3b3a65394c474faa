/*
 * Callback contract that delivers phone and OTP strings, with either a Uri or extra identifier
 * strings.
 */
package com.seltatra.paymentgateway.authenticate.interfaces;

import android.net.Uri;

public interface IValidateData {
    void onGetAuthorityData(String phone,String otp, Uri uri);
    void onReceivedData(String msisdn,String otpNumber,String simIdNumber,String Otp);
}
