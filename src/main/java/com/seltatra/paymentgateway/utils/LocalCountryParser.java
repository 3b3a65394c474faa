/*
 * Turns the cached country-operator list into NetworkOperatorModel entries for display, one per
 * run of equal country codes, each with a flag, code and name. Dialing codes are copied only for
 * entries named Canada or UnitedStates.
 */
package com.seltatra.paymentgateway.utils;

import android.content.Context;

import com.seltatra.paymentgateway.authenticate.model.DialingCode;
import com.seltatra.paymentgateway.authenticate.model.LocalCountryOperatorModel;
import com.seltatra.paymentgateway.authenticate.model.NetworkOperatorModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalCountryParser {
    public Object parseNetworkCountry(Context context) {
        String countryCode = "";
        // Assumes the cache holds a non-null list under COUNTRYOPERATOR; a null here throws on
        // size.
        ArrayList<LocalCountryOperatorModel> cacheData = (ArrayList<LocalCountryOperatorModel>) GetCacheData.cacheData(CACHEDKEY.COUNTRYOPERATOR, context);
        ArrayList<NetworkOperatorModel> arrayList = new ArrayList<>(cacheData.size());
        // i counts every cached entry, merged ones included, so the flag index follows positions
        // in the cache, not in the result.
        int i = -1;
        Iterator<LocalCountryOperatorModel> it = cacheData.iterator();
        while (it.hasNext()) {
            LocalCountryOperatorModel next = it.next();
            i++;
            // Consecutive entries of the same country are merged into one
            if (!countryCode.equalsIgnoreCase(next.getCountryCode())) {
                NetworkOperatorModel networkOperatorModel = new NetworkOperatorModel();
                if (next.getCountryName().equalsIgnoreCase("Canada")) {
                    List<DialingCode> dialingCodes = next.getDialingCodes();
                    ArrayList<String> arrayList1 = new ArrayList<>(dialingCodes.size());
                    for (int i2 = 0; i2 < dialingCodes.size(); i2++) {
                        arrayList1.add(dialingCodes.get(i2).getCode());
                    }
                    // A copy is stored, so clearing the working list on the next line leaves the
                    // model's list intact.
                    networkOperatorModel.setListOfDialingCodes(new ArrayList<>(arrayList1));
                    arrayList1.clear();
                }
                if (next.getCountryName().equalsIgnoreCase("UnitedStates")) {
                    List<DialingCode> dialingCodes2 = next.getDialingCodes();
                    ArrayList<String> arrayList2 = new ArrayList<>(dialingCodes2.size());
                    for (int i3 = 0; i3 < dialingCodes2.size(); i3++) {
                        arrayList2.add(dialingCodes2.get(i3).getCode());
                    }
                    networkOperatorModel.setListOfDialingCodes(new ArrayList<>(arrayList2));
                    arrayList2.clear();
                }
                // Example: cached codes +1, +1, +95 give two models, and the +95 one takes
                // listOfFlags[2]; listOfFlags must be at least as long as the cache.
                networkOperatorModel.setCountryImageId(Constant.listOfFlags[i]);
                networkOperatorModel.setCountryCode(next.getCountryCode());
                networkOperatorModel.setCountryName(next.getCountryName());
                arrayList.add(networkOperatorModel);
                // Only the previous entry's code is compared, so equal codes with another country
                // between them produce separate models.
                countryCode = networkOperatorModel.getCountryCode();
            }
        }
        return arrayList;
    }
}
