/*
 * Device update screen response whose payload is a single Boolean.
 */
package com.belmeto.sdk.models.screen.pushnotification;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class UpdateDeviceResponseScreenDTO extends BaseResponseScreenDTO<Boolean> {
}
