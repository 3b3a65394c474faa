/*
 * OTP verification screen response whose payload is a single String.
 */
package com.belmeto.sdk.models.screen.user;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class UserOtpVerificationResponseScreenDTO extends BaseResponseScreenDTO<String> {
}
