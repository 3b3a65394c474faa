/*
 * User details screen response whose payload is a UserDetails object.
 */
package com.belmeto.sdk.models.screen.user;

import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class UserDetailsResponseScreenDTO extends BaseResponseScreenDTO<UserDetails> {
}
