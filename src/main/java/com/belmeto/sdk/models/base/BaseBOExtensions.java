/*
 * Static helpers that look up, insert or update Group entries in a list by their code or type, and
 * key/value pairs in a business object's TP extension list. Every lookup is a linear scan in which
 * the first match wins. The setters upsert, appending a new group or pair when nothing matches.
 * The Find methods catch any exception and return null instead.
 */
package com.belmeto.sdk.models.base;

import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Vendor;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class BaseBOExtensions {
    public static <T> T FindInGroupCollectionWithCode(List<Group<T>> groupCollection, String code)

    {   Group<T> usageGroup;
        try
	    {
		    usageGroup = getGroupFromList(groupCollection, code);
            // When no group matches, requireNonNull throws and the catch returns null; a null list
            // or a group with a null code ends the same way.
            return Objects.requireNonNull(usageGroup).getItem();
	    }
	    catch (Exception ex)
	    {
		    ex.printStackTrace();
		    return null;
	    }
    }

    /**
     * Returns the first group whose code equals code, or null. A group with a null code throws
     * NullPointerException, which reaches the caller uncaught.
     */
    private static <T> Group<T> getGroupFromList(List<Group<T>> groupCollection, String code) {

        Group<T> usageGroup = null;

        for (Group<T> usageGr : groupCollection) {
            if (usageGr.getCode().equals(code))
            {
                usageGroup = usageGr;
                break;
            }
        }
        return usageGroup;
    }

    /**
     * Upsert by code: updates the first matching group or appends a new one.
     */
    public static <T> void SetInGroupOfCollectionWithCode(List<Group<T>> groupCollection, String code, T item) {
        Group<T> usageGroup = null;

            // A new group gets only its code; its type is left unset.
            usageGroup = getGroupFromList(groupCollection, code);

            if (usageGroup == null) {
                usageGroup = new Group<T>();
                usageGroup.setCode(code);
                groupCollection.add(usageGroup);
            }

		    usageGroup.setItem(item);
    }

    public static <T> void SetInGroupOfCollectionWithCode(List<Group<T>> groupCollection, String code, Vendor vendor) {
        Group<T> usageGroup = null;

            usageGroup = getGroupFromList(groupCollection, code);

            if (usageGroup == null) {
                usageGroup = new Group<T>();
                usageGroup.setCode(code);
                groupCollection.add(usageGroup);
            }

		    // The cast is unchecked under erasure, so the vendor is stored as the item whatever T
		    // is, with the same upsert as the overload above.
		    usageGroup.setItem((T)vendor);
    }

    public static void SetTPItem(BaseBusinessObject obj, String key, String value) {

        for (Object a : obj.getTpExtension()) {
            // Each extension entry is cast to KeyValue; an entry of any other class throws
            // ClassCastException.
            if (((KeyValue<String, String>)a).getKey().equals(key))
                return;
        }

        KeyValue<String, String> tp = new KeyValue<>();
        tp.setKey(key);
        obj.getTpExtension().add(tp);
		// The entry is added before its value is set, but the list holds the same object, so the
		// value shows up in it.
		tp.setValue(value);
    }
    
	/**
	 * Get-or-create: the returned pair is the one held in the list, so setting its value updates
	 * the object directly.
	 */
	public static KeyValue<String, String> GetTPItem(BaseBusinessObject obj, String key) {

	    KeyValue<String, String> tp = null;

        for (Object a : obj.getTpExtension()) {
            if (((KeyValue<String, String>)a).getKey().equals(key)) {
                tp = (KeyValue<String, String>) a;
                break;
            }
        }

        if (tp == null)
        {
            // A missing key is added with no value set.
            tp = new KeyValue<>();
            tp.setKey(key);
            obj.getTpExtension().add(tp);
        }

        return tp;
    }
	
    public static <T> T FindInGroupCollectionWithType(List<Group<T>> groupCollection, String type)
			{   Group<T> usageGroup;
                try
                {

                    usageGroup = null;

                    for (Group<T> usageGr : groupCollection)
                    {
                        if (usageGr.getType().equals(type))
                        {
                            usageGroup = usageGr;
                            break;
                        }
                    }

                    // With no match usageGroup is still null here, so the call throws and the
                    // catch returns null; a null list or a group with a null type ends the same
                    // way.
                    return usageGroup.getItem();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    return null;
                }
            }

          /**
           * Returns the matching group itself rather than its item, or null when none matches.
           */
          public static <T> Group<T> FindGroupWithType(List<Group<T>> groupCollection, String type)
            {   Group<T> usage = null;
                try
                {

                    usage = null;

                    for (Group<T> usageGr : groupCollection)
                    {
                        if (usageGr.getType().equals(type))
                        {
                            usage = usageGr;
                            break;
                        }
                    }

                    return usage;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    return null;
                }
            }

    /**
     * Same upsert as the code-based setter, but matches on type; a new group gets only its type,
     * and a group with a null type throws uncaught.
     */
    public static <T> void SetInGroupOfCollectionWithType(List<Group<T>> groupCollection, String type, T item)
    {
            Group<T> usageGroup = null;
            for (Group<T> usageGr : groupCollection)
            {
                if (usageGr.getType().equals(type))
                {
                    usageGroup = usageGr;
                    break;
                }
            }

            if (usageGroup == null)
            {
                usageGroup = new Group<T>();
                usageGroup.setType(type);
                groupCollection.add(usageGroup);
            }

            usageGroup.setItem(item);
    }

}
