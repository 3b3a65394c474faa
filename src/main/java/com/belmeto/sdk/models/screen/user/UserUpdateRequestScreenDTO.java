/*
 * User update screen request whose payload is a UserDetails object.
 */
package com.belmeto.sdk.models.screen.user;

import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class UserUpdateRequestScreenDTO extends BaseRequestScreenDTO<UserDetails> {
}
