/*
 * User update screen response whose payload is a single Boolean.
 */
package com.belmeto.sdk.models.screen.user;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class UserUpdateResponseScreenDTO extends BaseResponseScreenDTO<Boolean> {
}
