/*
 * Maps between business names and integer view types. Six built-in pairs, numbered 0 to 5, are
 * fixed in two switches. registerViewType adds further pairs to two static Hashtables that act as
 * a forward and a reverse index shared by the whole process. The switches run before the tables,
 * so a registration cannot override a built-in name or number. An unknown business falls back to
 * VIEW_TYPE_SHIMMER (0), and an unknown number gives null.
 */
package utils;

import com.belmeto.sdk.models.base.BusinessObject;

import java.util.Hashtable;

public class ViewTypeHelper {
    
    /**
     * Both tables are written only by registerViewType, which keeps them paired. Hashtable rejects
     * null keys and values, so registering a null business throws NullPointerException.
     */
    private static Hashtable<Integer, String> viewTypeIndex = new Hashtable<Integer, String>();
    private static Hashtable<String, Integer> viewTypeReverseIndex = new Hashtable<String, Integer>();
    
  public static final int VIEW_TYPE_SHIMMER =0;
  public static final int VIEW_TYPE_BUS =1;
  public static final int VIEW_TYPE_HOTEL =2;
  public static final int VIEW_TYPE_AIR =3;
  public static final int VIEW_TYPE_ACTIVITY =4;
  public static final int VIEW_TYPE_TRANSFER =5;
    
  public static String getBusinessNameFor(int view_type){
         String businessName;
         
    switch(view_type){
      case VIEW_TYPE_BUS:
        businessName = "bus";
        break;
      case VIEW_TYPE_HOTEL:
        businessName = "hotel";
        break;
      case VIEW_TYPE_AIR:
        businessName = "air";
        break;
      case VIEW_TYPE_ACTIVITY:
        businessName = "activity";
        break;
      case VIEW_TYPE_TRANSFER:
        businessName = "transfers";
        break;
      case VIEW_TYPE_SHIMMER:
        businessName = "shimmer";
        break;
      default:
        // Hashtable.get returns null for a number that was never registered.
        businessName = viewTypeIndex.get(view_type);
        break;
    }
    return businessName;
  }
    
  public static int getViewTypeFor(BusinessObject businessObject){
        // A switch on a null String throws NullPointerException.
        switch(businessObject.getBusiness()){
            case "bus":
              return VIEW_TYPE_BUS;
            case "hotel":
              return VIEW_TYPE_HOTEL;
            case "air":
              return VIEW_TYPE_AIR;
            case "activity":
              return VIEW_TYPE_ACTIVITY;
            case "transfers":
              return VIEW_TYPE_TRANSFER;
            case "shimmer":
              return VIEW_TYPE_SHIMMER;
        }
        
        if (viewTypeReverseIndex.containsKey(businessObject.getBusiness())) {
            return viewTypeReverseIndex.get(businessObject.getBusiness());
        }
        // Unregistered names fall back to the placeholder type 0.
        return VIEW_TYPE_SHIMMER;
    }

    public static void registerViewType(String business, int viewType) {
        // Registering "x" as 7 and then as 8 leaves 7 still mapped to "x" in the forward table,
        // while the reverse table maps "x" to 8 only.
        viewTypeIndex.put(viewType, business);
        viewTypeReverseIndex.put(business, viewType);
    }
}
