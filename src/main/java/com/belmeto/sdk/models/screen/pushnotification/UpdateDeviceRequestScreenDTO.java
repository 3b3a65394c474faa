/*
 * Push notification screen request whose payload is a DeviceInfo object.
 */
package com.belmeto.sdk.models.screen.pushnotification;

import com.belmeto.sdk.models.common.DeviceInfo;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class UpdateDeviceRequestScreenDTO extends BaseRequestScreenDTO<DeviceInfo> {
}
