/*
 * User logout screen request whose payload is a single String.
 */
package com.belmeto.sdk.models.screen.user;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class UserLogoutRequestScreenDTO extends BaseRequestScreenDTO<String> {
}
