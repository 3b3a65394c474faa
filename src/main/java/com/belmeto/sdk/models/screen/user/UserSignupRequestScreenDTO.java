/*
 * User signup screen request whose payload is a UserDetails object, with an smsOtp string kept on
 * the DTO beside that payload.
 */
package com.belmeto.sdk.models.screen.user;

import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class UserSignupRequestScreenDTO extends BaseRequestScreenDTO<UserDetails> {
    /**
     * Public and also exposed through accessors, so callers can set it either directly or through
     * setSmsOtp.
     */
    public String smsOtp;

    public String getSmsOtp() {
        return smsOtp;
    }

    public void setSmsOtp(String smsOtp) {
        this.smsOtp = smsOtp;
    }
}
