/*
 * Request type whose payload, set by its base class parameter, is a single String.
 */
package com.belmeto.sdk.models.screen.bustracking;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class BusTrackingRecordsRequestScreenDTO extends
        BaseRequestScreenDTO<String> {

}
