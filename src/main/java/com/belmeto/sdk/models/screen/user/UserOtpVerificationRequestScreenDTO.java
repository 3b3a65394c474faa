package com.belmeto.sdk.models.screen.user;

import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/** Request whose payload is the user details the OTP is verified for. */
public class UserOtpVerificationRequestScreenDTO extends BaseRequestScreenDTO<UserDetails> {
}
