/*
 * Converts phone numbers between the forms the app uses (+code, 00code, and local with a leading
 * 0) and splits a full number into country code, country name, flag resource id and local part.
 * Myanmar (+95) has its own rule: the local part keeps a leading 0, which is dropped when the code
 * is put in front. Other countries are recognised by comparing the number's 00-form prefix with
 * the dialing codes and country codes from the network operator list. A single shared instance
 * holds the Context used to load that list.
 */
package com.seltatra.paymentgateway.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.seltatra.paymentgateway.R;
import com.seltatra.paymentgateway.authenticate.model.NetworkOperatorModel;

import java.util.ArrayList;

public class LocalNumberParse {
    /**
     * Created on the first getInstance call and kept; the Context passed then is used for every
     * later lookup.
     */
    private static LocalNumberParse instance;
    private Context mContext;

    private LocalNumberParse(Context context) {
        mContext = context;
    }

    /**
     * Example: "+95 9-123" becomes "00959123"; every '+' becomes "00", and all spaces and dashes
     * are removed.
     */
    private String formatNumber(String number) {
        if (number.contains("+"))
            number = number.replace("+", "00");

        if (number.contains(" "))
            number = number.replace(" ", "");
        if (number.contains("-"))
            number = number.replace("-", "");
        return number;
    }

    /**
     * Gives the 00-form, e.g. ("09123", "+95") gives "00959123"; the first char of countrycode is
     * taken to be '+' and dropped.
     */
    private String formatUniversal(String phonenumber, String countrycode) {
        if (phonenumber.isEmpty() && phonenumber.length() > 3)
            return "";
        if (countrycode.equalsIgnoreCase("+95") && phonenumber.startsWith("0"))
            return "00" + countrycode.substring(1) + phonenumber.substring(1);
        else
            return "00" + countrycode.substring(1) + phonenumber;
    }

    public static LocalNumberParse getInstance(Context context) {
        if (instance == null)
            instance = new LocalNumberParse(context);
        return instance;
    }

    /**
     * Returns {code, "Myanmar", flag id, local number with leading 0}, or null when phonecode is
     * not "+95"; any exception yields the same shape with an empty number.
     */
    private String[] getMyanmarData(String phonecode, String phonenumber)
    {
        String flag, number;
        try
        {
            if (phonecode.equals("+95"))
            {
                flag = String.valueOf(R.drawable.myanmar_flag);
                String dialcodePrefix = "00" + phonecode.substring(1);

                // Drops the 00-form of the code, e.g. 0095, or a leading local 0, and puts back the
                // local 0.
                String local = phonenumber.startsWith("+") ? "00" + phonenumber.substring(1) : phonenumber;
                if (local.startsWith(dialcodePrefix))
                    local = local.substring(dialcodePrefix.length());
                else if (local.startsWith("0"))
                    local = local.substring(1);
                number = "0" + local;
                // An input holding only the code, e.g. "+95", leaves just "0", which is reported
                // as empty.
                if (number.trim().equals("0"))
                    number = "";

                return new String[]{phonecode, "Myanmar", flag, number};

            }
            return null;
        }
        catch (Exception e)
        {
            return new String[]{"+95", "Myanmar", String.valueOf(R.drawable.myanmar_flag), ""};
        }
    }

    /**
     * Swaps the first two chars for '+', e.g. "00959123" gives "+959123"; strings of two chars or
     * fewer are returned unchanged.
     */
    public String addPlus(String phonenumber) {
        if (!phonenumber.isEmpty() && phonenumber.length() > 2) {
            phonenumber = "+" + phonenumber.substring(2);
        }
        return phonenumber;
    }

    public String[] getCountryCodeFlagNumber(@NonNull String phonenumber) {
        return getCountryCodeFlagNumber("", phonenumber, false);
    }

    public String[] getCountryCodeFlagNumber(@NonNull String phonecode, @NonNull String phonenumber)
    {
        return getCountryCodeFlagNumber(phonecode, phonenumber, false);
    }

    /**
     * The result order is {country code, country name, flag id as string, local number}; callers
     * read the local part at index 3.
     */
    public String[] getCountryCodeFlagNumber(@NonNull String phonecode, @NonNull String phonenumber, boolean addPlus)
    {
        ArrayList<NetworkOperatorModel> listOfNetworkOperators = NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(mContext);
        String number, countrycode, countryName, flag;
        String[] dialcode = null;
        if(phonecode.equalsIgnoreCase("+95"))
            dialcode = getMyanmarData(phonecode, phonenumber);
        if(dialcode != null)
            return dialcode;
        countrycode = phonecode;
        flag = "";
        countryName = "";
        try
        {
            String dialcodePrefix, operatorCode;
            number = formatNumber(phonenumber);
            // After formatNumber, a leading '+' has already become "00". Numbers not in the 00
            // form skip the lookup and keep the given phonecode, with an empty name and flag.
            if((number.startsWith("+") || (number.startsWith("00"))))
            {
                // With no phonecode, the first six digits act as the prefix, e.g. "0014165551234"
                // gives "001416"; a number shorter than six throws and falls to the Myanmar
                // default below.
                if(phonecode.isEmpty())
                    dialcodePrefix = number.substring(0, 6);
                else
                    dialcodePrefix = phonecode.replace("+", "00");
                ArrayList listOfDialingCodes;
                for (int j = 0; j < listOfNetworkOperators.size(); j++)
                {
                    listOfDialingCodes = listOfNetworkOperators.get(j).getListOfDialingCodes();
                    if (listOfDialingCodes != null)
                    {
                        for (int k = 0; k < listOfDialingCodes.size(); k++)
                        {
                            // Stored dialing codes are in +form, so "+1416" is compared as
                            // "001416" and, on a match, removed from the front of number.
                            operatorCode = "00" + ((String)listOfDialingCodes.get(k)).substring(1);
                            if (number.length() >= 6 && dialcodePrefix.startsWith(operatorCode))
                            {

                                number = number.replaceFirst(operatorCode.replace("+", "00"), "");
                                countrycode = listOfNetworkOperators.get(j).getCountryCode();
                                countryName = listOfNetworkOperators.get(j).getCountryName();
                                flag = String.valueOf(listOfNetworkOperators.get(j).getCountryImageId());
                                break;
                            }
                        }
                    }
                    else
                    {
                        // Operators without dialing codes are matched on their country code alone,
                        // e.g. "+44" is compared as "0044".
                        operatorCode = "00" + listOfNetworkOperators.get(j).getCountryCode().substring(1);
                        if (dialcodePrefix.startsWith(operatorCode))
                        {

                            number = number.replaceFirst(operatorCode.replace("+", "00"), "");
                            countrycode = listOfNetworkOperators.get(j).getCountryCode();
                            countryName = listOfNetworkOperators.get(j).getCountryName();
                            flag = String.valueOf(listOfNetworkOperators.get(j).getCountryImageId());

                            break;
                        }
                    }
                }
                // Puts back the local leading 0 for Myanmar, matching the output of
                // getMyanmarData.
                if (dialcodePrefix.startsWith("0095"))
                {
                    number = "0" + number;
                }
            }
            return new String[]{countrycode, countryName, flag, number.trim().equals("0") ? "" : number};
        }
        catch (Exception exception)
        {
            return new String[]{"+95", "Myanmar", String.valueOf(R.drawable.myanmar_flag), ""};
        }
        finally {
            listOfNetworkOperators.clear();
        }
    }

    public String[] getCountryCodeFlagNumber(@NonNull String phonenumber, boolean addPlus)
    {
        return getCountryCodeFlagNumber("", phonenumber, addPlus);
    }

    /**
     * The second argument is the number's local part, and the code is whatever comes before it.
     * Example: ("00959123", "09123") drops the 0, splits on "9123" and turns "0095" into "+95".
     * Empty input or any exception gives "+95". split uses countryCode as a regular expression.
     */
    public String getCountryCodeFromNumber(String number, String countryCode) {
        try {
            if (number.equals("") || countryCode.equals("")) {
                return "+95";
            }
            if (number.startsWith("0095") && countryCode.startsWith("0")) {
                countryCode = countryCode.substring(1);
            }
            return number.split(countryCode)[0].replaceAll("00", "+");
        } catch (Exception e) {
            e.printStackTrace();
            return "+95";
        }
    }

    /**
     * Example: ("+95", "09123") gives "+959123"; other codes are simply put in front; an empty
     * number gives "".
     */
    public String getFormatedNumber(String countrycode, String phonenumber) {
        if (phonenumber.isEmpty() && phonenumber.length() < 3)
            return "";
        if (countrycode.equalsIgnoreCase("+95") && phonenumber.startsWith("0"))
            return countrycode + phonenumber.substring(1);
        else
            return countrycode + phonenumber;
    }

    public String getFormatedNumberForRequest(String countrycode, String phonenumber) {
        return replacePlus(getFormatedNumber(countrycode, phonenumber));
    }

    /**
     * Uses the lookup with no phonecode, then drops one leading 0 from the local part.
     */
    public String getNumberWithoutCountryInitials(String phonenumber)
    {
        String[] countryCodeFlagNumber = getCountryCodeFlagNumber(phonenumber);
        String number = countryCodeFlagNumber[3];
        if ((number.startsWith("0")) && (number.length() > 0)) {
            return number.substring(1, number.length());
        }
        return number;
    }

    public String getUniversalLoginNumber(@NonNull String phonenumber, @NonNull String countrycode) {
        phonenumber = phonenumber.trim();
        return formatUniversal(phonenumber, countrycode);
    }

    public String getUniversalNumber(@NonNull String phonenumber, @NonNull String countrycode) {
        phonenumber = phonenumber.trim();
        return formatUniversal(phonenumber, countrycode);
    }


    public String removeCountryCode(String phonenumber)
    {
        try
        {
            // Example: "+959123" gives "09123"; numbers with neither '+' nor "00" in front are
            // taken as local and returned as given.
            if (phonenumber.startsWith("+95"))
            {
                return phonenumber.replace("+95", "0");
            }
            if (phonenumber.startsWith("0095"))
            {
                return phonenumber.replaceFirst("0095", "0");
            }
            if ((!phonenumber.startsWith("+")) && (!phonenumber.startsWith("00"))) {
                return phonenumber;
            }
            String[] countryCodeFlagNumber = getCountryCodeFlagNumber(phonenumber);
            String number = countryCodeFlagNumber[3];
            if (number.contains(" ")) {
                number = number.trim().replace(" ", "");
            }
            // The number is already stripped of its country code prefix.
            return number;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Swaps the first char for "00", whatever that char is, e.g. "+959123" gives "00959123";
     * strings of two chars or fewer are returned unchanged.
     */
    public String replacePlus(String phonenumber) {
        if (!phonenumber.isEmpty() && phonenumber.length() > 2) {
            phonenumber = "00" + phonenumber.substring(1);
        }
        return phonenumber;
    }
}
