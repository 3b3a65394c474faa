package com.belmeto.sdk.models.screen.bustracking;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.BusTrackLogGeoJsonCollection;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

/**
 * Response holding the tracking records as a GeoJSON collection, with the tracked schedule's
 * details alongside the payload.
 */
public class BusTrackingRecordsGeoJsonResponseScreenDTO extends
        BaseResponseScreenDTO<BusTrackLogGeoJsonCollection> {

    /**
     * represents a BusinessObject of type @link{Schedule}, contains the Schedule details that are being tracked.
     */
    private BusinessObject scheduleDetails;

    /**
     * May be null when the response was built without schedule details; callers should check
     * before use.
     */
    public BusinessObject getScheduleDetails() {
        return scheduleDetails;
    }

    public void setScheduleDetails(BusinessObject scheduleDetails) {
        this.scheduleDetails = scheduleDetails;
    }

}
