package com.belmeto.sdk.models.screen.farebreakups;

import com.belmeto.sdk.models.base.BusinessObjectGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * Represents the class for fare breakup screen
 *          FareBreakupResponse contains the fare breakup object.
 */
public class FareBreakup extends ArrayList<BusinessObjectGroup<List<FareBreakupItem>>> implements Serializable {
    /**
     * This fixed value keeps serialized lists readable across builds, and changing it breaks
     * deserializing data saved earlier.
     */
    private static final long serialVersionUID = 0;
}
