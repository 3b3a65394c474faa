/*
 * Nests a BusTrackLogCollection inside a DriverRequest as the base request's payload type and
 * declares no other fields.
 */
package com.belmeto.sdk.models.screen.bustracking;

import com.belmeto.sdk.models.common.BusTrackLogCollection;
import com.belmeto.sdk.models.common.DriverRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class BusTrackingRequestScreenDTO extends
        BaseRequestScreenDTO<DriverRequest<BusTrackLogCollection>> {
}
