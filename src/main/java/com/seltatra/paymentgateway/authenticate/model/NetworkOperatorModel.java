/*
 * Builds a country list from a JSON text asset and holds one country's details per instance.
 * getListOfNetworkOperatorModel reads the asset and lets verifyArrayResponse unwrap the data array
 * from its status envelope. It then makes one model per entry, with its code and name, dialing
 * codes for Canada and UnitedStates only, and as countryImageId the int at the same index of
 * Constant.listOfFlags. The parse sets none of MCC, MNC, networkName, operatorName or status.
 */
package com.seltatra.paymentgateway.authenticate.model;

import android.content.Context;

import com.seltatra.paymentgateway.utils.Constant;
import com.seltatra.paymentgateway.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkOperatorModel {
    String countryCode = "";
    String countryName = "";
    String MCC = "";
    String MNC = "";
    String networkName = "";
    String operatorName = "";
    String status = "";
    String countryFlagCode = "";
    int countryImageId = -1;
    ArrayList<String> listOfDialingCodes;
    /**
     * Shared instance, created when the class loads and returned by getInstance(). The field is
     * public and non-final, so any code can replace it, and parsing through it rewrites its own
     * fields.
     */
    public static NetworkOperatorModel networkOperatorModel = new NetworkOperatorModel();

    public NetworkOperatorModel() {
    }

    public static NetworkOperatorModel getInstance() {
        return networkOperatorModel;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public int getCountryImageId() {
        return countryImageId;
    }

    public String getCountryName() {
        return countryName;
    }

    public ArrayList<String> getListOfDialingCodes() {
        return listOfDialingCodes;
    }

    /**
     * Returns one model per run of equal country codes, in file order, or an empty list when the
     * data array is empty. It returns null when reading, parsing or any later step throws, because
     * every exception is caught below.
     */
    public ArrayList<NetworkOperatorModel> getListOfNetworkOperatorModel(Context context) {
        ArrayList<NetworkOperatorModel> list = new ArrayList<>();
        JSONArray jsonResponseArray;
        JSONObject jsonObject;
        try {
            String countryDetails = Utils.readTextFileFromAssets(context, "mcc_mnc.txt");
            // A null result from verifyArrayResponse makes jsonResponseArray.length() throw a
            // NullPointerException, which the catch turns into a null return.
            jsonResponseArray = verifyArrayResponse(countryDetails);
            String temp = "";
            for (int i = 0; i < jsonResponseArray.length(); i++) {
                NetworkOperatorModel networkOperatorModel = new NetworkOperatorModel();
                jsonObject = (JSONObject) jsonResponseArray.get(i);

                // These assign the receiver's own fields, not the new model's, so the values reach
                // the new model only through the setters below, and the receiver is left holding
                // the last entry's values.
                countryCode = jsonObject.getString("CountryCode");
                countryName = jsonObject.getString("CountryName");
                // Only entries named Canada or UnitedStates, compared ignoring case, get a dialing
                // code list, built from the Code of each DialingCodes element; every other model
                // keeps a null list.
                if (countryName.equalsIgnoreCase("Canada")) {
                    listOfDialingCodes = new ArrayList<>();
                    JSONArray dialingCodesArr = jsonObject.getJSONArray("DialingCodes");
                    for (int k = 0; k < dialingCodesArr.length(); k++) {
                        JSONObject dialingCodesObj = (JSONObject) dialingCodesArr.get(k);
                        String dialingCode = dialingCodesObj.getString("Code");
                        listOfDialingCodes.add(dialingCode);
                    }
                    networkOperatorModel.setListOfDialingCodes(listOfDialingCodes);
                }
                if (countryName.equalsIgnoreCase("UnitedStates")) {
                    listOfDialingCodes = new ArrayList<>();
                    JSONArray dialingCodesArr = jsonObject.getJSONArray("DialingCodes");
                    for (int k = 0; k < dialingCodesArr.length(); k++) {
                        JSONObject dialingCodesObj = (JSONObject) dialingCodesArr.get(k);
                        String dialingCode = dialingCodesObj.getString("Code");
                        listOfDialingCodes.add(dialingCode);
                    }
                    networkOperatorModel.setListOfDialingCodes(listOfDialingCodes);
                }

                // Indexed by the raw array position i, including entries later skipped as
                // duplicates, so Constant.listOfFlags must have at least as many elements as the
                // data array; a shorter array throws, and the method then returns null.
                int flag = Constant.listOfFlags[i];
                networkOperatorModel.setCountryImageId(flag);
                networkOperatorModel.setCountryCode(countryCode);
                networkOperatorModel.setCountryName(countryName);
                // consecutive entries with the same country code are listed once
                if (!temp.equalsIgnoreCase(countryCode))
                    list.add(networkOperatorModel);
                // temp starts empty, so with codes 1, 1, 44 the first entry is added, the second
                // is skipped as equal to temp, and 44 is added.
                temp = countryCode;
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getMCC() {
        return MCC;
    }

    public String getMNC() {
        return MNC;
    }

    public String getStatus() {
        return status;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryImageId(int countryImageId) {
        this.countryImageId = countryImageId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setListOfDialingCodes(ArrayList<String> listOfDialingCodes) {
        this.listOfDialingCodes = listOfDialingCodes;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public void setMNC(String MNC) {
        this.MNC = MNC;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unwraps a status object with msg and code. Code 200 yields the data array, or null if data
     * is absent; codes 400, 401, 402 and 405 throw an Exception carrying msg; any other code
     * yields null.
     */
    public JSONArray verifyArrayResponse(String json) throws Exception {
        JSONArray jsonResponseArray;
        try {
            JSONObject responseAct = new JSONObject(json);
            JSONObject _status = responseAct.getJSONObject("status");
            String _response = _status.getString("msg");
            int _code = _status.getInt("code");

            switch (_code) {
                case 200:
                    jsonResponseArray = null;
                    if (responseAct.has("data")) {
                        jsonResponseArray = responseAct.getJSONArray("data");
                    }
                    break;
                case 400:
                    throw new Exception(_response);
                case 401:
                    throw new Exception(_response);
                case 402:
                    throw new Exception(_response);
                case 405:
                    throw new Exception(_response);
                default:
                    jsonResponseArray = null;
                    break;
            }
            return jsonResponseArray;
        } catch (JSONException e) {
            throw new Exception("Invalid response format.");
        }
    }
}
