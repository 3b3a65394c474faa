/*
 * Request envelope whose payload is an Auth, apart from the inherited auth field.
 */
package com.belmeto.sdk.models.screen.authenticate;

import com.belmeto.sdk.models.common.Auth;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class AuthenticateRequestScreenDTO extends BaseRequestScreenDTO<Auth> {
}
