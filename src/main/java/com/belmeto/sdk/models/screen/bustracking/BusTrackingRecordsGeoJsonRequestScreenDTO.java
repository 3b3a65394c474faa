/*
 * Fixes the base request's payload type to a String and adds nothing else.
 */
package com.belmeto.sdk.models.screen.bustracking;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class BusTrackingRecordsGeoJsonRequestScreenDTO extends
        BaseRequestScreenDTO<String> {
}
