/*
 * Request DTO whose base payload is a DriverRequest parameterised with String; it declares no
 * members.
 */
package com.belmeto.sdk.models.screen.notification;

import com.belmeto.sdk.models.common.DriverRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class DriverNotificationRequestScreenDTO extends BaseRequestScreenDTO<DriverRequest<String>>{

}
