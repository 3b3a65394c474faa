/*
 * Request type that carries a BusTrackingStatusInfo as the payload of its base request class.
 */
package com.belmeto.sdk.models.screen.bustracking;

import com.belmeto.sdk.models.common.BusTrackingStatusInfo;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class UpdateBusTrackingStatusRequestScreenDTO extends
        BaseRequestScreenDTO<BusTrackingStatusInfo> {
}
