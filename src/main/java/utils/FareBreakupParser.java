/*
 * Turns a list of RateInfo charges into an ordered map from label to amount for display, with one
 * method per product type. Each method walks the rates in order and drops those whose purpose code
 * is in its own exclusion set or whose amount is zero or negative. For each remaining rate it
 * looks up the label with Tools.getTitleFromResource, using the purpose prefixed by an underscore,
 * and formats the amount. The LinkedHashMap keeps first-insertion order, and two rates that map to
 * the same label leave one entry holding the later amount.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.RateInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FareBreakupParser {

    /**
     * A rate with an empty purpose skips the filter, including the amount check, and is stored
     * under an empty key; several such rates collapse into one entry. For purpose 5, the key is
     * the title found for _5.
     */
    public static Map<String,String> getBusFareBreakUp(Context context, ApplicationEnvironment applicationEnvironment, List<RateInfo> rateInfos) {
        Map<String,String> fareBreakup = new LinkedHashMap<>();
        for (RateInfo rateInfo : rateInfos) {
            String key="";
            if (!TextUtils.isEmpty(rateInfo.getPurpose())) {
                if(rateInfo.getPurpose().equalsIgnoreCase("8")||
                        rateInfo.getPurpose().equalsIgnoreCase("18")||
                        rateInfo.getPurpose().equalsIgnoreCase("143")||
                        rateInfo.getPurpose().equalsIgnoreCase("144")||
                        rateInfo.getPurpose().equalsIgnoreCase("147")||
                        rateInfo.getPurpose().equalsIgnoreCase("148")||
                        rateInfo.getPurpose().equalsIgnoreCase("149")||
                        rateInfo.getPurpose().equalsIgnoreCase("150")||
                        rateInfo.getPurpose().equalsIgnoreCase("161")||
                        rateInfo.getAmount()<=0){
                    // Need to ignore price breakup for above raw from bus
                    continue;
                }else{
                    key = Tools.getTitleFromResource(context, "_" + rateInfo.getPurpose());
                }
            }

            String value = Tools.getCurrencyWithSymbol(applicationEnvironment,String.valueOf(rateInfo.getAmount()));
            fareBreakup.put(key,value);
        }
        return fareBreakup;
    }

    /**
     * Excludes only purpose 8 and non-positive amounts, and shows purpose 2 under the title for 7.
     * With rates of purpose 2 and then 7, the map has one entry, in the first position, holding
     * the second rate's amount.
     */
    public static Map<String,String> getActivityFareBreakUp(Context context, ApplicationEnvironment applicationEnvironment, List<RateInfo> rateInfos) {
        Map<String,String> fareBreakup = new LinkedHashMap<>();


        for (RateInfo rateInfo : rateInfos) {
            String key="";
            if (!TextUtils.isEmpty(rateInfo.getPurpose())) {
                if(rateInfo.getPurpose().equalsIgnoreCase("8")||
                        rateInfo.getAmount()<=0) {
                    continue;
                }else {

                    String purpose = rateInfo.getPurpose();
                    if (!TextUtils.isEmpty(purpose)){
                        if(purpose.equalsIgnoreCase("2")){
                            purpose="7";
                        }
                    }

                    key = Tools.getTitleFromResource(context, "_" + purpose);
                }
            }

            String value = Tools.getCurrencyWithSymbol(applicationEnvironment,String.valueOf(rateInfo.getAmount()));
            fareBreakup.put(key,value);
        }
        return fareBreakup;
    }

    /**
     * Unlike the bus, hotel and activity methods, a rate with an empty purpose is skipped. Any
     * exception while handling one rate, such as a null purpose, is printed and only that rate is
     * dropped. key sits outside the loop but is reassigned before every put.
     */
    public static Map<String,String> getFlightFareBreakUp(Context context, ApplicationEnvironment applicationEnvironment, List<RateInfo> rateInfos) {
        Map<String,String> fareBreakup = new LinkedHashMap<>();
        String key="";

        for (RateInfo rateInfo : rateInfos) {
            try {
                // Rates that match fall into this empty branch, which is how they are skipped.
                if (rateInfo.getPurpose().equalsIgnoreCase("133")||rateInfo.getPurpose().equalsIgnoreCase("23")
                        ||rateInfo.getPurpose().equalsIgnoreCase("8")||  rateInfo.getPurpose().equalsIgnoreCase("150")
                        || rateInfo.getPurpose().equalsIgnoreCase("147")||rateInfo.getPurpose().equalsIgnoreCase("144")
                        || rateInfo.getPurpose().equalsIgnoreCase("143") || rateInfo.getAmount() <= 0) {
                } else {
                    if (!TextUtils.isEmpty(rateInfo.getPurpose())) {

                        key = Tools.getTitleFromResource(context, "_" + rateInfo.getPurpose());

                        String value = Tools.getCurrencyWithSymbol(applicationEnvironment, String.valueOf(rateInfo.getAmount()));
                        fareBreakup.put(key, value);
                    }
                }
            }catch (Exception e){
                e.printStackTrace() ;
            }
        }
        return fareBreakup;
    }

    /**
     * Uses the same exclusion set and empty-purpose handling as the first getBusFareBreakUp, but
     * as a separate method, so changing one set does not affect the other.
     */
    public static Map<String,String> getHotelFareBreakUp(Context context, ApplicationEnvironment applicationEnvironment, List<RateInfo> rateInfos) {

        Map<String,String> fareBreakup = new LinkedHashMap<>();

        for (RateInfo rateInfo : rateInfos) {
            String key="";
            if (!TextUtils.isEmpty(rateInfo.getPurpose())) {
                if(rateInfo.getPurpose().equalsIgnoreCase("8")||
                        rateInfo.getPurpose().equalsIgnoreCase("18")||
                        rateInfo.getPurpose().equalsIgnoreCase("143")||
                        rateInfo.getPurpose().equalsIgnoreCase("144")||
                        rateInfo.getPurpose().equalsIgnoreCase("147")||
                        rateInfo.getPurpose().equalsIgnoreCase("148")||
                        rateInfo.getPurpose().equalsIgnoreCase("149")||
                        rateInfo.getPurpose().equalsIgnoreCase("150")||
                        rateInfo.getPurpose().equalsIgnoreCase("161")||
                        rateInfo.getAmount()<=0){
                    continue;
                }else {
                    key = Tools.getTitleFromResource(context, "_" + rateInfo.getPurpose());
                }
            }
            String value = Tools.getCurrencyWithSymbol(applicationEnvironment, String.valueOf(rateInfo.getAmount()));
            fareBreakup.put(key, value);
        }
        return fareBreakup;
    }

    /**
     * Has the same structure as getFlightFareBreakUp but its own exclusion set: purposes 15, 23, 2
     * and 1.
     */
    public static Map<String, String> getTransferFareBreakUp(Context context, ApplicationEnvironment applicationEnvironment, List<RateInfo> rateInfos) {
        Map<String,String> fareBreakup = new LinkedHashMap<>();
        String key="";

        for (RateInfo rateInfo : rateInfos) {
            try {
                if (rateInfo.getPurpose().equalsIgnoreCase("15") ||rateInfo.getPurpose().equalsIgnoreCase("23")
                        ||rateInfo.getPurpose().equalsIgnoreCase("2")||  rateInfo.getPurpose().equalsIgnoreCase("1")
                        || rateInfo.getAmount() <= 0) {
                } else {
                    if (!TextUtils.isEmpty(rateInfo.getPurpose())) {

                        key = Tools.getTitleFromResource(context, "_" + rateInfo.getPurpose());

                        String value = Tools.getCurrencyWithSymbol(applicationEnvironment, String.valueOf(rateInfo.getAmount()));
                        fareBreakup.put(key, value);
                    }
                }
            }catch (Exception e){
                e.printStackTrace() ;
            }
        }
        return fareBreakup;
    }

    /**
     * Overload without the environment: purpose 8 is not excluded here, and the value is the
     * rate's own getDisplayAmount string instead of an amount formatted with the currency symbol.
     */
    public static Map<String,String> getBusFareBreakUp(Context context,List<RateInfo> rateInfos) {

        Map<String,String> fareBreakup = new LinkedHashMap<>();

        for (RateInfo rateInfo : rateInfos) {
            String key="";
            if (!TextUtils.isEmpty(rateInfo.getPurpose())) {
                if(rateInfo.getPurpose().equalsIgnoreCase("18")||
                        rateInfo.getPurpose().equalsIgnoreCase("143")||
                        rateInfo.getPurpose().equalsIgnoreCase("144")||
                        rateInfo.getPurpose().equalsIgnoreCase("147")||
                        rateInfo.getPurpose().equalsIgnoreCase("148")||
                        rateInfo.getPurpose().equalsIgnoreCase("149")||
                        rateInfo.getPurpose().equalsIgnoreCase("150")||
                        rateInfo.getPurpose().equalsIgnoreCase("161")||
                        rateInfo.getAmount()<=0){
                    // Need to ignore price breakup for above raw from bus
                    continue;
                }else{
                    key = Tools.getTitleFromResource(context, "_" + rateInfo.getPurpose());
                }
            }

            String value = rateInfo.getDisplayAmount() ;
            fareBreakup.put(key,value);
        }
        return fareBreakup;
    }
}
