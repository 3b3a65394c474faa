/*
 * Static helpers that read and replace typed entries in a business object's image, vendor,
 * seat-layout and amenity lists, and that create missing location, contact and date sections. Each
 * keyed lookup scans its list in order and compares each entry's type with the key. Setters reuse
 * that lookup, then either change the match in place or append a new entry. The helpers change the
 * lists that the object's getters return, so changes only take effect when those getters hand back
 * the object's own modifiable lists.
 */
package com.belmeto.sdk.models.proxy;

import com.belmeto.sdk.models.base.BaseBusinessObject;
import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.ContactInformation;
import com.belmeto.sdk.models.common.DateInfo;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.Vendor;

import java.io.Serializable;
import java.util.List;

public class BaseBOExtensionMethods implements Serializable {

    /**
     * Returns the first image whose type equals the key, compared case-sensitively, or null if
     * none matches; an image with a null type throws here.
     */
    public static DxImage GetImageOfType(BaseBusinessObject source, String type){
        for (DxImage item: source.getImages()){
            if (item.getType().equals(type)){
                return item;
            }
        }

        return null;
    }

    /**
     * Removes only the first image of this type, then appends the new image at the end. A second
     * image of the same type, if present, stays in the list.
     */
    public static void SetImageOfType(BaseBusinessObject source, String type, DxImage image){
        DxImage img = GetImageOfType(source,type);
        if(img != null){
            source.getImages().remove(img);
        }

        // The type is forced onto the passed image so that a later GetImageOfType call finds it
        // under this key.
        image.setType(type);
        source.getImages().add(image);
    }


    /**
     * Delegates with an empty provider string, so an existing vendor of this type has its provider
     * overwritten with it.
     */
    public static void SetVendorOfType(BaseBusinessObject source, String type, String vendor){
        SetVendorOfType(source, type, vendor, "");
    }

    /**
     * Sets the given vendor on the first group of this type if one exists. Otherwise adds a new
     * group holding it.
     */
    public static void SetVendorOfType(BaseBusinessObject source, String type, Vendor vendor){
        // the first existing group of this type is updated; otherwise a new group is added
        for(Group<Vendor> group: source.getVendors()) {
            if(group.getType().equals(type)){
                group.setItem(vendor);
                return;
            }
        }

        Group<Vendor> agent1 = new Group<>();
        agent1.setType(type);
        agent1.setItem(vendor);
        source.getVendors().add(agent1);
    }

    /**
     * Uses the first group of this type: its existing Vendor is renamed and given the new provider
     * in place. With no match, a new group holding a new Vendor is appended.
     */
    public static void SetVendorOfType(BaseBusinessObject source, String type, String vendor, String info){

        Group<Vendor> agent = null;
        for(Group<Vendor> group: source.getVendors()){
            if(group.getType().equals(type)){
                agent = group;
                break;
            }
        }

       // instanceof is false for null, so this branch runs only when a matching group was found;
       // that group's item must already be non-null.
       if (agent instanceof Group){
            agent.getItem().setName(vendor);
            agent.getItem().setProvider(info);
       } else {
           agent = new Group<Vendor>();
           agent.setItem(new Vendor(vendor, info));
           agent.setType(type);
           source.getVendors().add(agent);
       }

    }


    /**
     * Keeps the current vendor name when a vendor of this type exists and changes only its
     * provider. Otherwise a new vendor with an empty-string name is created.
     */
    public static void SetVendorProviderOfType(BaseBusinessObject source, String type, String provider){
        Vendor agent = FindVendorOfType(source, type);

        if(agent == null){
            SetVendorOfType(source, type, "", provider);
        } else {
            SetVendorOfType(source, type, agent.getName(), provider);
        }
    }

    /**
     * Returns the item of the first group whose type matches exactly, or null when none matches; a
     * matched group with a null item also gives null.
     */
    public static Vendor FindVendorOfType(BaseBusinessObject source, String type){

        for (Group<Vendor> group: source.getVendors()){
             if(group.getType().equals(type)) return group.getItem();
        }

        return null;
    }

    /**
     * Stores a left/right pair under a type, and a negative count keeps the current side. Example:
     * an existing pair (2, 2) called with left 3 and right -1 becomes (3, 2).
     */
    public static void SetSeatLayoutOfType(BaseBusinessObject source,  String type, int left, int right)
    {
        Group<KeyValue<Integer, Integer>> existing = null;

        for (Group<KeyValue<Integer, Integer>> group : source.getSeatLayout()) {
            // Null groups and groups with a null type are skipped here, unlike in the other
            // lookups in this class.
            if (group != null && group.getType() != null && group.getType().equals(type)) {
                existing = group;
                break;
            }
        }

        Group<KeyValue<Integer, Integer>> seatLayout = existing;

        if (seatLayout == null) {
            seatLayout = new Group<>();
        }

            seatLayout.setType(type);

            // A new group, or a reused one without a pair, gets an empty KeyValue before the sides
            // are written.
            if (seatLayout.getItem() == null) {
                seatLayout.setItem(new KeyValue<>());
            }

            // The left value is written to the key and the right value to the value.
            seatLayout.getItem().setKey( left < 0 ? seatLayout.getItem().getKey() : left);
            seatLayout.getItem().setValue( right < 0 ? seatLayout.getItem().getValue() : right);

            // Only a newly built group is appended, because a reused one is already in the list.
            if(existing == null){
                source.getSeatLayout().add(seatLayout);
            }
    }

    /**
     * Compares types ignoring case and keeps looping, so the last matching group wins, whereas the
     * setter edits the first exact match. Returns null when nothing matches.
     */
    public static KeyValue<Integer, Integer> GetSeatLayoutOfType(BaseBusinessObject source, String type)
    {
        KeyValue<Integer, Integer> layout = null;

        for (Group<KeyValue<Integer, Integer>> group : source.getSeatLayout()) {
                if (group != null && group.getType().equalsIgnoreCase(type)){
                    layout = group.getItem();
                }
        }

        return  layout;
    }

    /**
     * Returns the first amenity whose type matches ignoring case, or null.
     */
    public static AmenityInfo GetAmenityFeatureByType(List<AmenityInfo> amenities, String type){
        for(AmenityInfo info: amenities){
            if(info.getType().equalsIgnoreCase(type)) return info;
        }

        return null;
    }

    /**
     * Removes the first amenity whose type matches ignoring case, then appends the new one at the
     * end, so the entry's position in the list can change.
     */
    public static void SetAmenityFeature(List<AmenityInfo> amenities, AmenityInfo amenityInfo)
    {
        AmenityInfo feature = GetAmenityFeatureByType(amenities, amenityInfo.getType());

        if (feature != null)
        {
            amenities.remove(feature);
        }

        amenities.add(amenityInfo);
    }

    /**
     * Builds the section with empty from and to locations only when it is absent. An existing
     * section is left as is, even if its locations are null.
     */
    public static void CheckLocation(BaseBusinessObject obj){
        if(obj.getLocationInfo() == null){
            obj.setLocationInfo(new LocationInfo());
            obj.getLocationInfo().setFromLocation(new Location());
            obj.getLocationInfo().setToLocation(new Location());
        }
    }

    /**
     * Creates an empty section only when none is set; existing data is kept.
     */
    public static void CheckContactInformation(BaseBusinessObject obj){
        if(obj.getContactInformation() == null){
            obj.setContactInformation(new ContactInformation());
        }
    }


    /**
     * Same rule as above: a DateInfo is created only when missing.
     */
    public static void CheckDateInfo(BaseBusinessObject obj){
        if(obj.getDateInfo() == null){
            obj.setDateInfo(new DateInfo());
        }
    }


}
