/*
 * Response DTO with a single NRCInfo as its base payload, plus a map from String keys to NRCInfo
 * values.
 */
package com.belmeto.sdk.models.screen.nrc;

import com.belmeto.sdk.models.common.NRCInfo;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.Map;

public class NRCResponseScreenDTO extends BaseResponseScreenDTO<NRCInfo>{

    /**
     * Null until set; the setter stores the caller's map reference, so later changes to that map
     * show through this getter.
     */
    private Map<String, NRCInfo> nrcIndex;

    public Map<String, NRCInfo> getNrcIndex() {
        return nrcIndex;
    }

    public void setNrcIndex(Map<String, NRCInfo> nrcIndex) {
        this.nrcIndex = nrcIndex;
    }
}
