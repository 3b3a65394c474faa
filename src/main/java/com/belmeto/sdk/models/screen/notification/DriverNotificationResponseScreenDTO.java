/*
 * Response DTO binding the base response's payload type to String; it adds nothing.
 */
package com.belmeto.sdk.models.screen.notification;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class DriverNotificationResponseScreenDTO extends BaseResponseScreenDTO<String> {
}
