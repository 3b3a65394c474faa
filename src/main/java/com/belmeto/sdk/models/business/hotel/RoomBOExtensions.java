/*
 * Static helpers that map a room item's seat layout to and from BedTypeConfig objects and manage
 * per-age-group guest limits in its pax info. Each seat-layout group holds one bed type: the group
 * code is the code, the group type is the name, and the value of its key/value pair is the
 * quantity.
 */
package com.belmeto.sdk.models.business.hotel;

import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.PaxInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomBOExtensions {


    /**
     * Builds a new list in seat-layout order and never reads the pair's key.
     */
    public static List<BedTypeConfig> GetBedTypeConfigs(BusinessObjectItem businessObjectItem) {

        List<BedTypeConfig> bedTypeConfigs = new ArrayList<BedTypeConfig>();

        for (Group<KeyValue<Integer, Integer>> group : businessObjectItem.getSeatLayout()) {

            BedTypeConfig bedTypeConfig = new BedTypeConfig();
            bedTypeConfig.setCode(group.getCode());
            bedTypeConfig.setName(group.getType());
            bedTypeConfig.setQuantity(group.getItem().getValue());
            bedTypeConfigs.add(bedTypeConfig);
        }

        return bedTypeConfigs;
    }

    public static void AddBedTypeConfig(BusinessObjectItem businessObjectItem, BedTypeConfig bedTypeConfig) {

        // The quantity is the value of the group's key/value pair, where GetBedTypeConfigs reads it.
        Group<KeyValue<Integer, Integer>> group = new Group<>();
        group.setCode(bedTypeConfig.getCode());
        group.setType(bedTypeConfig.getName());
        // Only the value is set; the key stays as the new KeyValue leaves it.
        KeyValue<Integer, Integer> quantity = new KeyValue<>();
        quantity.setValue(bedTypeConfig.getQuantity());
        group.setItem(quantity);

        businessObjectItem.getSeatLayout().add(group);
    }

    public static void SetBedTypeConfig(BusinessObjectItem businessObjectItem, List<BedTypeConfig> bedTypeConfigs) {

        // Clears first, so an empty list leaves no bed types, and a null list throws only after
        // the old layout is gone.
        businessObjectItem.getSeatLayout().clear();
        for (BedTypeConfig bedTypeConfig : bedTypeConfigs) {

            AddBedTypeConfig(businessObjectItem, bedTypeConfig);
        }
    }

    /**
     * Updates the first entry whose type equals ageGroup or appends a new one; setting the type
     * labels a new entry, and later entries of the same type keep their old max.
     */
    public static void SetMaxGuestApplicable(BusinessObjectItem businessObjectItem,
                                             int ageGroup, int max) {

        PaxInfo paxInfo = null;
        for (PaxInfo item : businessObjectItem.getPaxInfo()) {
            if (item.getType() == ageGroup) {
                paxInfo = item;
                break;
            }
        }

        if (paxInfo == null) {
            paxInfo = new PaxInfo();
            businessObjectItem.getPaxInfo().add(paxInfo);
        }

        paxInfo.setType(ageGroup);
        paxInfo.setMax(max);
    }

    /**
     * Returns the first matching entry's max, or 0 when none exists, so an unset group reads the
     * same as an explicit max of 0; for entries of type 1 with max 2 and type 2 with max 3, type 2
     * gives 3 and type 5 gives 0.
     */
    public static int GetMaxGuestApplicable(BusinessObjectItem businessObjectItem,
                                            int ageGroup) {

        for (PaxInfo item : businessObjectItem.getPaxInfo()) {
            if (item.getType() == ageGroup) {
                return item.getMax();
            }
        }
        return 0;
    }
}
