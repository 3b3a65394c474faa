/*
 * Static helpers for an Android payment app: custom toasts and one shared progress dialog,
 * Myanmar-digit conversion and amount formatting, a pattern-plus-number password encoder, reading
 * the SMS inbox and asset files, and device, SIM, Wi-Fi, Bluetooth and cellular lookups. The only
 * shared state is the static progressDialog. showProgressDialog creates it on first use and
 * hideProgressDialog always clears it, so calls are meant to be paired. formatAmount builds on
 * convertBurmeseToEnglishNumber, and the toast methods share getFont and the toast_layout
 * resource. Most device getters catch exceptions and return a fallback ('', 0, false, null or a
 * fixed string) when a permission is missing or a call throws.
 */
package com.seltatra.paymentgateway.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seltatra.paymentgateway.R;
import com.seltatra.paymentgateway.authenticate.model.Sms;
import com.seltatra.paymentgateway.customView.CustomTextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members; progressDialog is the one mutable static, so every caller in the
 * process shares the same dialog.
 */
public class Utils implements Constant{

    /**
     * Null means no dialog exists, and the next showProgressDialog creates one bound to the
     * Context passed at that moment.
     */
    public static ProgressDialog progressDialog;

    /**
     * Shows a short custom toast centred on screen. isFromRid picks the text source: true uses
     * resourceId and ignores body, false uses body and ignores resourceId. isCritical only chooses
     * which symbol goes into the alert icon text; background and text colour are the same either
     * way. A null context is logged and nothing is shown.
     */
    public static void showToast(Context context, int resourceId, String body,
                                 boolean isCritical, boolean isFromRid) {

        final LayoutInflater infalter;
        View myView;
        if (null == context) {
            Log.e("Utils.java:",
                    "showCustomToastMsg :: No context obj");
        } else {
            infalter = LayoutInflater.from(context);
            myView = infalter.inflate(R.layout.toast_layout, null);
            CustomTextView alertIcon1 = myView.findViewById(R.id.alertText);
            LinearLayout toastBgBody = myView.findViewById(R.id.layoutToast);
            CustomTextView displayMsg = myView.findViewById(R.id.alertMsg);

            // Configure alert message layout
            if (isCritical) {// fatal
                alertIcon1.setText("\u2757");
            } else {
                alertIcon1.setText("\u26a0");
            }
            toastBgBody.setBackgroundResource(R.drawable.toast_rounded_corner);
            displayMsg.setTextColor(context.getResources().getColor(
                    R.color.black));

            if (isFromRid) {
                displayMsg.setText(resourceId);
            } else {
                displayMsg.setText(body);
            }

            // getFont reads the font asset again on every call, so each toast builds a fresh
            // Typeface.
            displayMsg.setTypeface(getFont(context), Typeface.NORMAL);

            Toast myToast = new Toast(context);
            myToast.setView(myView);
            myToast.setGravity(Gravity.CENTER, 0, 0);
            myToast.setDuration(Toast.LENGTH_SHORT);
            myToast.show();

        }
    }

    	/**
    	 * Returns the two-character text "09", made of two black-coloured spans joined by
    	 * TextUtils.concat so the colour survives inside styled text.
    	 */
    	public static CharSequence getMyanmarNumber() {
		final SpannableString s1 = new SpannableString("0");
		s1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		final SpannableString s2 = new SpannableString("9");
		s2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return TextUtils.concat(s1, s2);
	}

    /**
     * No caching: each call loads ZawgyiOne.ttf from the app assets again.
     */
    public static Typeface getFont(Context context) {
        Typeface typeFace = null;
        typeFace = Typeface.createFromAsset(context.getAssets(),
                "ZawgyiOne.ttf");
        return typeFace;
    }

    public static String convertBurmeseToEnglishNumber(String number) {
        StringBuilder ReconvertedValue = new StringBuilder();
        if (!number.contains("1") && !number.contains("2")
                && !number.contains("3") && !number.contains("4")
                && !number.contains("5") && !number.contains("6")
                && !number.contains("7") && !number.contains("8")
                && !number.contains("9") && !number.contains("0")) {
            for (int i = 0; i < number.length(); i++) {
                char s = number.charAt(i);
                String str = "";
                switch (s) {
                    case '\u1040':
                        str = "0";
                        break;
                    case '\u1041':
                        str = "1";
                        break;
                    case '\u1042':
                        str = "2";
                        break;
                    case '\u1043':
                        str = "3";
                        break;
                    case '\u1044':
                        str = "4";
                        break;
                    case '\u1045':
                        str = "5";
                        break;
                    case '\u1046':
                        str = "6";
                        break;
                    case '\u1047':
                        str = "7";
                        break;
                    case '\u1048':
                        str = "8";
                        break;
                    case '\u1049':
                        str = "9";
                        break;
                    case '\u002e':
                        str = ".";
                        break;
                    case '\u002c':
                        str = ",";
                        break;
                }
                // An unmatched character leaves str empty, so appending it removes that character
                // from the result.
                ReconvertedValue.append(str);
            }
            number = ReconvertedValue.toString();
        }
        return number;
    }


    /**
     * Adds US thousands separators to the integer part and keeps the fractional text as typed.
     * Example: "1234567.50" parses to 1234567.5 and formats to "1,234,567"; the text from the last
     * '.' (".50") is then appended, giving "1,234,567.50". An empty string comes back unchanged.
     * Non-numeric text throws NumberFormatException from Double.parseDouble.
     */
    public static String convertNumberStringThousand(String amount) {

        if (amount.equals(""))
            return amount;
        // Existing separators are stripped first so already formatted input such as "1,000" can be
        // parsed.
        if (amount.contains(",")) {
            amount = amount.replaceAll(",", "");
        }
        double nmAmount = Double.parseDouble(amount);
        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        // The pattern has no fractional digits, so only grouped whole digits are produced here.
        numberFormat.applyPattern("#,###,###,###");
        // Only the integer part is formatted; the decimal part is appended unchanged
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        String target = "";
        if (amount.contains(".")) {

            // Taken from the input text rather than the parsed double, so trailing zeros such as
            // ".50" survive.
            String s1 = amount.substring(amount.lastIndexOf("."), amount.length());
            target = numberFormat.format(nmAmount);
            target = target + s1;
        } else {
            target = numberFormat.format(nmAmount);

        }
        return target;
    }

    // Each pattern point "row-col" on the 3x3 grid becomes its 1-based cell number
    public static String convertPatternIntoNumberPassword(Context context, String pattern, String number) {
        // Builds a password from a pattern and a number. Each '&'-separated point "r-c" becomes
        // the digit 3*r+c+1, so "0-0&1-1&2-2" gives "159". For number "12" the product is
        // 12*159=1908, and its last three digits "908" are kept. Each position then contributes a
        // letter from getNewNumber("159")="BGb", the tail digit, and a letter from
        // getNewNumber("809")="IBb", giving "B9IG0Bb8b". The Context argument is not read.
        String patternNumber = "";
        if (pattern.length() > 0) {
            // Points are parsed outside the try. A point that isn't two integers throws
            // NumberFormatException to the caller, and a point with no '-' throws
            // ArrayIndexOutOfBoundsException.
            String[] points = pattern.split("&");
            for (String point : points) {
                String[] position = point.split("-");
                // Row and column 0..2 give cells 1..9. Other values are not rejected: "1-3" gives
                // 7, the same as "2-0".
                patternNumber = patternNumber + String.valueOf(3 * Integer.parseInt(position[0]) + Integer.parseInt(position[1]) + 1);
            }
        }
        String product = "";
        try {
            // An empty pattern, or a non-numeric number, makes Long.valueOf throw; the catch
            // leaves product empty and the method returns "". The long multiplication wraps
            // silently on overflow.
            product = String.valueOf(Long.valueOf(number).longValue() * Long.valueOf(patternNumber).longValue());
        } catch (NumberFormatException e) {
        }
        if (product.isEmpty()) {
            return "";
        }
        // Keeps as many trailing product digits as the pattern has cells, so the three arrays line
        // up by position.
        String productTail = product.substring(product.length() - patternNumber.length());
        char[] tailChars = productTail.toCharArray();
        char[] patternChars = getNewNumber(patternNumber).toCharArray();
        // The tail is reversed before encoding, so the third character of each triple encodes the
        // digits in the opposite order.
        char[] reversedChars = getNewNumber(new StringBuilder(productTail).reverse().toString()).toCharArray();
        String password = "";
        // Each position appends three characters, so a three-cell pattern yields a nine-character
        // password.
        for (int i = 0; i < patternChars.length; i++) {
            password = password + patternChars[i] + tailChars[i] + reversedChars[i];
        }
        return password;
    }

    /**
     * Same steps as the overload above with the factors swapped. Multiplication order doesn't
     * change the product, so both overloads return the same password for the same pattern and
     * number.
     */
    public static String convertPatternIntoNumberPassword(String pattern, String number) {
        String patternNumber = "";
        if (pattern.length() > 0) {
            String[] points = pattern.split("&");
            for (String point : points) {
                String[] position = point.split("-");
                patternNumber = patternNumber + String.valueOf(3 * Integer.parseInt(position[0]) + Integer.parseInt(position[1]) + 1);
            }
        }
        String product = "";
        try {
            product = String.valueOf(Long.valueOf(patternNumber).longValue() * Long.valueOf(number).longValue());
        } catch (NumberFormatException e) {
        }
        if (product.isEmpty()) {
            return "";
        }
        // Same tail rule as above: a four-cell pattern keeps the last four digits of the product.
        String productTail = product.substring(product.length() - patternNumber.length());
        char[] tailChars = productTail.toCharArray();
        char[] patternChars = getNewNumber(patternNumber).toCharArray();
        char[] reversedChars = getNewNumber(new StringBuilder(productTail).reverse().toString()).toCharArray();
        String password = "";
        for (int i = 0; i < patternChars.length; i++) {
            password = password + patternChars[i] + tailChars[i] + reversedChars[i];
        }
        return password;
    }

    // Maps each digit plus its position to a letter: 0-9 -> A-J, 10-20 -> a-k
    public static String getNewNumber(String number) {
        // Example: "159" gives 1+0=1 'B', 5+1=6 'G', 9+2=11 'b', so "BGb". A value outside 0..20
        // matches no case and adds nothing, so the result can be shorter than the input.
        int length = number.length();
        String result = "";
        for (int i = 0; i < length; i++) {
            int value = Character.getNumericValue(number.charAt(i)) + i;
            String letter = "";
            switch (value) {
                case 0:
                    letter = "A";
                    break;
                case 1:
                    letter = "B";
                    break;
                case 2:
                    letter = "C";
                    break;
                case 3:
                    letter = "D";
                    break;
                case 4:
                    letter = "E";
                    break;
                case 5:
                    letter = "F";
                    break;
                case 6:
                    letter = "G";
                    break;
                case 7:
                    letter = "H";
                    break;
                case 8:
                    letter = "I";
                    break;
                case 9:
                    letter = "J";
                    break;
                case 10:
                    letter = "a";
                    break;
                case 11:
                    letter = "b";
                    break;
                case 12:
                    letter = "c";
                    break;
                case 13:
                    letter = "d";
                    break;
                case 14:
                    letter = "e";
                    break;
                case 15:
                    letter = "f";
                    break;
                case 16:
                    letter = "g";
                    break;
                case 17:
                    letter = "h";
                    break;
                case 18:
                    letter = "i";
                    break;
                case 19:
                    letter = "j";
                    break;
                case 20:
                    letter = "k";
                    break;
                default:
                    break;
            }
            result = result + letter;
        }
        return result;
    }

    /**
     * Normalises an amount for display with English separators, showing two decimals only when
     * there is a fraction. "1234.5" becomes BigDecimal "1234.50" and then "1,234.50". "1234"
     * becomes "1234.00", loses ".00", and ends as "1,234". "0.5" becomes "0.50", formats to ".50",
     * and the final check turns it into "0.50". Whitespace-only input returns "0.0".
     */
    public static SpannableString formatAmount(final String amount,Context context) {
        SpannableString spString = new SpannableString("");

        try {
            String amountStr = amount;
            // If the text contains any of the string resources one through ten, it is passed
            // through convertBurmeseToEnglishNumber first. That call still returns text holding
            // any ASCII digit unchanged.
            if(amountStr.contains(context.getResources().getString(R.string.one)) || amountStr.contains(context.getResources().getString(R.string.two)) || amountStr.contains(context.getResources().getString(R.string.three))
                    || amountStr.contains(context.getResources().getString(R.string.four)) || amountStr.contains(context.getResources().getString(R.string.five)) ||
                    amountStr.contains(context.getResources().getString(R.string.six)) || amountStr.contains(context.getResources().getString(R.string.seven)) ||
                    amountStr.contains(context.getResources().getString(R.string.eight)) || amountStr.contains(context.getResources().getString(R.string.nine)) ||
                    amountStr.contains(context.getResources().getString(R.string.ten)) ){
                amountStr = convertBurmeseToEnglishNumber(amountStr);
            }
            // Checked after conversion, so input whose every character was dropped by the
            // conversion also returns "0.0".
            if (amountStr.trim().isEmpty()) {
                return new SpannableString("0.0");
            }
            amountStr =amountStr.replace(",", "");
            // HALF_EVEN rounding to two places turns 2.345 into 2.34 and 2.355 into 2.36, and a
            // whole number gains ".00".
            String s1 = new BigDecimal(amountStr.trim()).setScale(2,BigDecimal.ROUND_HALF_EVEN).toString();
            // After setScale(2) the text ends in exactly two decimals, so ".00" can only be the
            // whole fraction. Removing it sends whole amounts to the integer branch: "100.004"
            // becomes "100.00" and then "100".
            if(s1.contains(".00")){
                s1 = s1.replace(".00","");
            }
            if(s1.contains(".")){
                BigDecimal a = new BigDecimal(s1).setScale(2, RoundingMode.HALF_EVEN);
                // "#,###.00" has no mandatory integer digit, so values below 1 lose their leading
                // zero here; the check after the try puts it back. Locale.ENGLISH symbols keep ','
                // and '.' whatever the device locale is.
                s1 = new DecimalFormat("#,###.00",new
                        DecimalFormatSymbols(Locale.ENGLISH)).format(a);
                // The formatted text holds ASCII digits, so this call returns it unchanged.
                s1=convertBurmeseToEnglishNumber(s1);
                spString = new SpannableString(s1);
            } else {
                if (s1.contains("\u1041") || s1.contains("\u1042") || s1.contains("\u1043") || s1.contains("\u1044")
                        || s1.contains("\u1045") || s1.contains("\u1046") || s1.contains("\u1047") || s1.contains("\u1048")
                        || s1.contains("\u1049") || s1.contains("\u1040")) {
                    s1 = convertBurmeseToEnglishNumber(s1);
                }
                // Example: "1234567" parses to 1234567.0 and the "#,###" pattern writes it as
                // "1,234,567".
                double temp = Double.parseDouble(s1);
                s1 = new DecimalFormat("#,###",new
                        DecimalFormatSymbols(Locale.ENGLISH)).format(temp);
                if(s1.contains(".00")){
                    s1 = s1.replace(".00","");
                }
                s1=convertBurmeseToEnglishNumber(s1);
                spString = new SpannableString(s1);
            }


        } catch (Exception ex) {
            // Any failure, such as BigDecimal rejecting "abc" or a null amount, is printed, and
            // spString stays the empty value set at the start.
            ex.printStackTrace();
        }

        // Restores the leading zero dropped by the decimal pattern, so ".75" becomes "0.75".
        if(spString.toString().startsWith(".")){
            SpannableString concatString = new SpannableString("0");
            concatString = new SpannableString(TextUtils.concat(concatString,spString));
          return concatString;

        }
        return spString;

    }


    /**
     * Reads Settings.Secure.ANDROID_ID; if the lookup throws, the result stays "".
     */
    public static String getAndroidDeviceUniqueID(Context con) {
        String deviceId = "";
        try {
            deviceId = android.provider.Settings.Secure.getString(con.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        return deviceId;
    }

    /**
     * Returns the installed package's versionCode as text, or "" when the package lookup throws.
     */
    public static String getVersionCode(Context con) {
        String versionCode = "";
        try {
            PackageInfo pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
            versionCode = String.valueOf(pInfo.versionCode);
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * Reads the static Build.VERSION.RELEASE. getPhoneBrand and getPhoneModel below follow the
     * same pattern for Build.BRAND and Build.MODEL.
     */
    public static String getOSVersion() {
        String osVersion = "";
        try {
            osVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return osVersion;
    }

    public static String getPhoneBrand() {
        String phoneBrand = "";
        try {
            phoneBrand = android.os.Build.BRAND;
        } catch (Exception e) {
        }
        return phoneBrand;
    }

    public static String getPhoneModel() {
        String phoneModel = "";
        try {
            phoneModel = android.os.Build.MODEL;
        } catch (Exception e) {
        }
        return phoneModel;
    }

    /**
     * Walks every network interface and returns the host address of the first non-loopback address
     * found, which may be IPv4 or IPv6 depending on enumeration order. Returns null when there is
     * none or when enumeration throws, unlike the "" fallbacks elsewhere.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Reads the whole stream as text in the platform default charset, 10000 chars at a time. A
     * read error is printed and the text read so far is returned. The stream is always closed in
     * the finally, and a close failure is also only printed.
     */
    public static String streamToString(InputStream is) {
        java.io.InputStreamReader isr = new java.io.InputStreamReader(is);
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        try {
            try {
                char[] buff = new char[10000];
                int len;
                while ((len = isr.read(buff)) != -1) {
                    sb.append(buff, 0, len);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Opening the asset is outside any catch, so a missing file throws IOException to the caller;
     * read errors after that are absorbed by streamToString.
     */
    public static String readTextFileFromAssets(Context applicationContext,
                                                String fileName) throws IOException {
        InputStream is = applicationContext.getAssets().open(fileName);
        return streamToString(is);
    }



    /**
     * Shows the shared dialog, creating it with the MyTheme style on first use. The dialog keeps
     * its creating Context until hideProgressDialog clears the field, so a later call from another
     * Activity reuses the old dialog. It is shown only when con is an Activity that isn't
     * finishing; otherwise it may be created but stay hidden. Returns the field, which is null
     * when con is null and no dialog exists yet.
     */
    public static ProgressDialog showProgressDialog(Context con, String message, boolean isCancelable) {
        try {

            if (con != null) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(con, R.style.MyTheme);
                }
                // A dialog that is already visible is left alone, so repeated calls neither stack
                // dialogs nor change the cancel flags.
                if (!progressDialog.isShowing()) {
                    progressDialog.setCanceledOnTouchOutside(isCancelable);
                    // isCancelable drives both back-key cancelling and outside-touch cancelling.
                    progressDialog.setCancelable(isCancelable);
                    if(con instanceof Activity){
                        if(!((Activity) con).isFinishing()) {
                            progressDialog.show();
                        }
                    }
                }
            }
        } catch(WindowManager.BadTokenException e){
            // show() throws BadTokenException when the Activity window is no longer valid; it is
            // printed and the dialog is still returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }

    /**
     * Dismisses the dialog if it is showing, and always ends with the field null: after a
     * successful dismiss, after a thrown exception, and when nothing was showing. The next
     * showProgressDialog then builds a new dialog with the Context it is given.
     */
    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try
            {
                progressDialog.dismiss();
                progressDialog = null;
            }
            catch (IllegalArgumentException ex)
            {
                // dismiss can throw IllegalArgumentException when the dialog's window is no longer
                // attached; the field is still cleared in the finally.
                ex.printStackTrace();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            finally {
                progressDialog = null;
            }
        }
        progressDialog = null;
    }

    /**
     * Returns true when any NetworkInfo from getAllNetworkInfo reports CONNECTED. This reflects
     * the state the system reports; no request is sent. A null manager or a null array gives
     * false.
     */
    public static boolean isReallyConnectedToInternet(Context activity) {
        ConnectivityManager connec = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec != null) {
            NetworkInfo[] info = connec.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Installs two filters: LengthFilter caps the text at Max_Length characters, and the custom
     * filter rejects input containing any listed symbol. Setting the array replaces any filters
     * the EditText already had.
     */
    public static void setMaxLength(EditText edt, int Max_Length) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                // Only the newly inserted range of source, from start to end, is scanned; text
                // already in the field is not checked.
                for (int i = start; i < end; i++) {
                    String aString = String.valueOf(source.charAt(i));

                    if (aString.equalsIgnoreCase("/")
                            || aString.equalsIgnoreCase("%")
                            || aString.equalsIgnoreCase("#")
                            || aString.equalsIgnoreCase("&")
                            || aString.equalsIgnoreCase("\\")
                            || aString.equalsIgnoreCase(";")
                            || aString.equalsIgnoreCase("<")
                            || aString.equalsIgnoreCase(">")
                            || aString.equalsIgnoreCase("?")
                            || aString.equalsIgnoreCase("[")
                            || aString.equalsIgnoreCase("]")
                            || aString.equalsIgnoreCase("\"")
                            || aString.equalsIgnoreCase("^")
                            || aString.equalsIgnoreCase("_")
                            || aString.equalsIgnoreCase("|")
                            || aString.equalsIgnoreCase("~")
                            || aString.equalsIgnoreCase("@")
                            || aString.equalsIgnoreCase("-")) {

                        // Returning "" replaces the whole insertion, so pasting "ab#c" inserts
                        // nothing rather than "abc".
                        return "";
                    }
                }

                // Returning null accepts the inserted text unchanged.
                return null;
            }

        };

        edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                Max_Length), inputFilter });

    }

    /**
     * Returns up to PageCount inbox messages, newest first, as Sms objects. Without READ_SMS
     * permission, or when the query returns no cursor, the list is empty.
     */
    public static ArrayList<Sms> getAllSms(Context context, int PageCount) {
        ArrayList<Sms> lstSms = new ArrayList<Sms>();
        Sms objSms = null;

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            return lstSms;
        }
        Uri message = Uri.parse("content://sms/inbox");
        ContentResolver cr = context.getContentResolver();

        // The limit is appended to the sort order; PageCount 20 gives "date DESC LIMIT 20 OFFSET
        // 0".
        Cursor c = cr.query(message, null, null,
                null, "date"  + " DESC LIMIT "+PageCount+" OFFSET 0");

        if(c==null){
            return new ArrayList<>();
        }
        int totalSMS = c.getCount();

        // moveToFirst returns false for an empty result, so the loop is skipped and the cursor is
        // still closed below.
        if (c.moveToFirst()) {
            for (int i = 0; i < totalSMS; i++) {

                objSms = new Sms();
                objSms.setId(c.getString(c.getColumnIndexOrThrow("_id")));
                objSms.setAddress(c.getString(c
                        .getColumnIndexOrThrow("address")));
                objSms.setMsg(c.getString(c.getColumnIndexOrThrow("body")));
                // getColumnIndex returns -1 when the read column is missing, unlike the OrThrow
                // calls used for the other fields.
                objSms.setReadState(c.getString(c.getColumnIndex("read")));
                // A type value containing "1" is labelled "inbox" and any other value "sent"; the
                // query URI already limits rows to the inbox.
                objSms.setFolderName(c.getString(c.getColumnIndexOrThrow(
                        "type")).contains("1") ? "inbox" : "sent");
                lstSms.add(objSms);

                c.moveToNext();
            }
        }

        c.close();
        return lstSms;
    }

    /**
     * Returns the GSM cell id, or 0 when either location permission is missing. A non-GSM cell
     * location makes the cast throw, and a null one makes getCid throw; either is printed and
     * gives 0.
     */
    public static int getCellId(Context con) {
        int cellId = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    con.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(con, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(con, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                GsmCellLocation        cellLoction=			(GsmCellLocation) telephonyManager.getCellLocation();
                cellId = cellLoction.getCid();
            }
        }catch(Exception ex){
            ex.printStackTrace();

        }
        finally{
            // The return inside finally makes cellId the result even when an exception was thrown,
            // and it discards that exception.
            return cellId;
        }
    }

    /**
     * With READ_PHONE_STATE granted, returns getDeviceId, or the Wi-Fi MAC from getMacID when
     * getDeviceId is null. Without the permission returns "". Any exception, including one from
     * getMacID, also gives "".
     */
    public static String getDeviceIMEI(Context context) {
        String imeiNo = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if ((ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                if (telephonyManager.getDeviceId() != null) {
                    imeiNo = telephonyManager.getDeviceId();
                } else {
                    imeiNo = getMacID(context);
                }
                return imeiNo;
            }
        } catch (Exception e) {
            return "";
        }
        return imeiNo;
    }

    /**
     * Returns the telephony software version when READ_PHONE_STATE is granted, else "". Exceptions
     * are printed and also give "".
     */
    public static String getDeviceSoftwareVersion(Context context) {
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String softwareVsion = telephonyManager
                        .getDeviceSoftwareVersion();
                return softwareVsion;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return "";
    }



    /**
     * Codes 0 to 3 are TelephonyManager's PHONE_TYPE_NONE, GSM, CDMA and SIP. Any other code, or
     * an exception, leaves "".
     */
    public static String getPhoneType(Context context) {
        String phoneType = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int type = telephonyManager.getPhoneType();
            if (type == 0) {
                phoneType = "NONE";
            } else if (type == 1) {
                phoneType = "GSM";
            } else if (type == 2) {
                phoneType = "CDMA";
            } else if (type == 3) {
                phoneType = "SIP";
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return phoneType;
    }

    /**
     * Returns the voicemail number only when READ_PHONE_STATE is granted; otherwise, or on an
     * exception, returns the initial "".
     */
    public static String getVoiceMailNumber(Context context) {
        String voiceNumber = "";
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                voiceNumber = telephonyManager
                        .getVoiceMailNumber();
                return voiceNumber;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return voiceNumber;
    }

    /**
     * Scans the running tasks for one whose base activity belongs to this app's package, compared
     * ignoring case. A null context gives false.
     */
    public static boolean isRunning(Context ctx) {
        boolean isAppRunning = false;
        if (ctx != null) {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every task the system will report.
            List<ActivityManager.RunningTaskInfo> procInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
            for (ActivityManager.RunningTaskInfo taskInfo : procInfos) {
                if (ctx.getPackageName().equalsIgnoreCase(taskInfo.baseActivity.getPackageName())) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }



    /**
     * Returns the SSID from the current WifiInfo as reported, or "" if the Wi-Fi service call
     * throws.
     */
    public static String getSSID(Context context) {
        String ssid = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            ssid = (wifiManager.getConnectionInfo()).getSSID();
            return ssid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * Same flow as getSSID, returning the access point's BSSID.
     */
    public static String getBSSID(Context context) {
        String bssid = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            bssid = (wifiManager.getConnectionInfo()).getBSSID();
            return bssid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bssid;
    }

    /**
     * WifiInfo gives the address as an int, and Formatter.formatIpAddress writes it as dotted IPv4
     * text. A failure gives "".
     */
    public static String getIpAddress(Context context) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int ipAddress = (wifiManager.getConnectionInfo()).getIpAddress();
            ip = Formatter.formatIpAddress(ipAddress);
            return ip;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    public static String getMacAddress(Context context) {
        String macAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macAddress = (wifiManager.getConnectionInfo()).getMacAddress();
            return macAddress;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Link speed as WifiInfo reports it; 0 if the call throws.
     */
    public static int getLinkSpeed(Context context) {
        int linkSpeed = 0;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            linkSpeed = (wifiManager.getConnectionInfo()).getLinkSpeed();
            return linkSpeed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkSpeed;
    }

    /**
     * This and the next six telephony getters each read one TelephonyManager value with no
     * permission check. They print any exception and return "" (false for isNetworkRoaming).
     */
    public static String getNetworkOperatorName(Context context) {
        String networkOperator = "";
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            networkOperator = mTelephonyManager.getNetworkOperatorName();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return networkOperator;
    }

    public static String getNetworkCountryIso(Context context) {
        String networkOperatorCountryCode = "";
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            networkOperatorCountryCode = mTelephonyManager.getNetworkCountryIso();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return networkOperatorCountryCode;
    }

    public static String getNetworkOperator(Context context) {
        String networkOperatorCode = "";
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            networkOperatorCode = mTelephonyManager.getNetworkOperator();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return networkOperatorCode;
    }

    public static boolean isNetworkRoaming(Context context) {
        boolean networkRoaming = false;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            networkRoaming = mTelephonyManager.isNetworkRoaming();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return networkRoaming;
    }

    public static String getSimCountryIso(Context context) {
        String simCountryIso = "";
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            simCountryIso = mTelephonyManager.getSimCountryIso();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return simCountryIso;
    }

    /**
     * The API value is returned straight from the try, so "" appears only when an exception is
     * thrown.
     */
    public static String getSimOperatorName(Context context) {
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return mTelephonyManager.getSimOperatorName();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return "";
    }

    public static String getSimOperator(Context context) {
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return mTelephonyManager.getSimOperator();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return "";
    }

    /**
     * Network id of the current Wi-Fi configuration as WifiInfo reports it; 0 if the call throws.
     */
    public static int getNetworkId(Context context) {
        int networkId = 0;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            networkId = (wifiManager.getConnectionInfo()).getNetworkId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkId;
    }

    /**
     * calculateSignalLevel buckets the RSSI into 5 levels, so the result is 0 to 4; 0 is also
     * returned on an exception.
     */
    public static int getNetworkSignal(Context context) {
        int networkSignal = 0;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            networkSignal = WifiManager.calculateSignalLevel((wifiManager.getConnectionInfo()).getRssi(), 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkSignal;
    }

    /**
     * Whether the current Wi-Fi network hides its SSID, as WifiInfo reports it; false if the call
     * throws.
     */
    public static boolean getHiddenSSID(Context context) {
        boolean hiddenSSID = false;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            hiddenSSID = (wifiManager.getConnectionInfo()).getHiddenSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hiddenSSID;
    }

    /**
     * Maps the current mobile network type to "2G", "3G" or "4G". Any unlisted code, including 0
     * for unknown, gives "Unknown", and an exception leaves "".
     */
    public static String getNetworkType(Context context) {
        String networkType = "";
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            switch (mTelephonyManager.getNetworkType()) {

                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    networkType = "2G";
                    break;
                case 8: //for NETWORK_TYPE_HSDPA
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    networkType = "3G";
                    break;
                case 9:   ////for NETWORK_TYPE_HSUPA
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    networkType = "3G";
                    break;
                case 11: //for NETWORK_TYPE_IDEN:
                    networkType = "2G";
                    break;
                case 12: //for NETWORK_TYPE_EVDO_B:
                    networkType = "3G";
                    break;
                case 13: //for NETWORK_TYPE_LTE:
                    networkType = "4G";
                    break;
                case 15: //for NETWORK_TYPE_HSPAP:
                    networkType = "3G";
                    break;
                case 14: //for NETWORK_TYPE_EHRPD:
                    networkType = "3G";
                    break;
                default:
                    networkType = "Unknown";
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return networkType;
    }

    /**
     * Wi-Fi is checked first, so "WIFI" wins when both are up. Mobile alone gives "NETWORK DATA"
     * and neither gives "". A null mobile NetworkInfo counts as not connected.
     */
    public static String getConnectedNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConnected = mWifi.isConnected();
        NetworkInfo mMobile = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileConnected = mMobile != null && mMobile.isConnected();

        String conNetWorkType = "";
        if (isWifiConnected) {
            conNetWorkType = "WIFI";
        } else if (isMobileConnected) {
            conNetWorkType = "NETWORK DATA";
        }
        return conNetWorkType;
    }

    /**
     * BluetoothManager is available from API 18 (JELLY_BEAN_MR2), so earlier versions return ""
     * without touching it. On a device with no adapter, getAdapter returns null; the resulting
     * exception is printed and "" returned.
     */
    public static String getBuletoothName(Context context) {
        String blNetworkType = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return "";
        } else {
            try {
                BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter ba = bm.getAdapter();
                blNetworkType = ba.getName();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return blNetworkType;
        }
    }

    /**
     * Same flow as getBuletoothName, returning the adapter's hardware address instead of its name.
     */
    public static String getBluetoothAddress(Context context) {
        String blNetworkType = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return "";
        } else {
            try {
                BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter ba = bm.getAdapter();
                blNetworkType = ba.getAddress();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return blNetworkType;
        }
    }

    /**
     * Has no try and no permission check, so exceptions reach the caller; getDeviceIMEI relies on
     * its own catch when it falls back here.
     */
    public static String getMacID(Context context) {
        WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = wimanager.getConnectionInfo().getMacAddress();
        return macAddress;
    }


    /**
     * Returns the subscriber id for SIM slot sim (0 or 1). Without READ_PHONE_STATE returns null.
     * Otherwise the result starts as "" and stays "" for any other slot value or when no branch
     * matches. getSubscriberId(int) is found by reflection and called with the slot's subscription
     * id.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static String getSimSubcriderIds(final Context context, int sim) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String mp = "";
        Method method = null;
        String[] sLine = new String[2];
        try {
            // If the runtime has no such method, NoSuchMethodException is printed and "" returned.
            method = TelephonyManager.class.getMethod("getSubscriberId", int.class);
            SubscriptionManager submgr = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // With one active subscription, TelephonyInfo's ready flags decide whether the
            // requested slot is read; asking for a slot that isn't ready returns "".
            if (submgr.getActiveSubscriptionInfoCount() == 1) {
                TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
                boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
                boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
                if (isSIM1Ready && sim == 0) {
                    sLine[0] = (String) method.invoke(telephony, submgr.getActiveSubscriptionInfoForSimSlotIndex(0).getSubscriptionId());
                    mp = sLine[0];
                }
                if (isSIM2Ready && sim == 1) {
                    sLine[0] = (String) method.invoke(telephony, submgr.getActiveSubscriptionInfoForSimSlotIndex(1).getSubscriptionId());
                    mp = sLine[0];
                }
            }

            // With two or more subscriptions, slots 0 and 1 are both read before choosing, so both
            // reflective calls run even though only one result is kept.
            if (submgr.getActiveSubscriptionInfoCount() >= 2) {
                String SIM1 = (String) method.invoke(telephony, submgr.getActiveSubscriptionInfoForSimSlotIndex(0).getSubscriptionId());
                String SIM2 = (String) method.invoke(telephony, submgr.getActiveSubscriptionInfoForSimSlotIndex(1).getSubscriptionId());
                if (sim == 0) mp = SIM1;
                if (sim == 1) mp = SIM2;
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return mp;
    }
    /**
     * Returns a SIM ICCID from the active subscription list. A single entry returns its ICCID
     * whatever sim is. Two entries pick index 0 or 1 by sim. A null list, three or more entries,
     * or another sim value give "". No permission check is made here.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static String getDualSimId_vali(Context context, int sim) {
        String iccid1 = "";
        List<SubscriptionInfo> subscription = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        if (subscription != null) {
            if (subscription.size() == 1) {
                // The list has exactly one entry here, so this loop runs once.
                for (SubscriptionInfo subscriptionInfo : subscription) {
                    iccid1 = subscriptionInfo.getIccId();
                }
            }
            if (subscription.size() == 2) {
                SubscriptionInfo subscriptionInfo1 = subscription.get(0);
                SubscriptionInfo subscriptionInfo2 = subscription.get(1);
                String mySimID1 = subscriptionInfo1.getIccId();
                String mySimID2 = subscriptionInfo2.getIccId();
                if (sim == 0) iccid1 = mySimID1;
                if (sim == 1) iccid1 = mySimID2;
            }
        }

        return iccid1;
    }

    /**
     * Returns the IMSI when READ_PHONE_STATE is granted and the value is non-empty. Otherwise, and
     * on any exception, returns the fixed string defaultIMSINo. getSubscriberId is called twice:
     * once to test the value and once to return it.
     */
    public static String getSimSubscriberID(Context context) {
        String defaultIMSINo ="123456789";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if ((ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && !TextUtils.isEmpty(telephonyManager.getSubscriberId())) {
                String imsi_no = telephonyManager.getSubscriberId();
                return imsi_no;
            } else
                return defaultIMSINo ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultIMSINo;
    }

    /**
     * Same flow as getSimSubscriberID, but for getSimSerialNumber and with its own fixed
     * defaultSimSerialNo.
     */
    public static String simSerialNumber(Context context) {
        String defaultSimSerialNo = "123456789";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if ((ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && !TextUtils.isEmpty(telephonyManager.getSimSerialNumber())) {
                String sim_serial_no = telephonyManager.getSimSerialNumber();
                return sim_serial_no;
            } else
                return defaultSimSerialNo;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultSimSerialNo;
    }

    /**
     * Shows a centred short toast from a string resource with the header image made visible. Both
     * isCritical branches set the same background and text colour; only the icon symbol differs.
     * Unlike showToast there is no null check: a null Context fails in LayoutInflater.from, and a
     * null Boolean throws NullPointerException on unboxing.
     */
    public static void showCustomToastMsg(Context con,
                                          int resourceId, Boolean isCritical) {

        final LayoutInflater infalter;
        View myView;

        infalter = LayoutInflater.from(con);
        myView = infalter.inflate(R.layout.toast_layout, null);
        CustomTextView alertIcon1 = myView.findViewById(R.id.alertText);
        CustomTextView header = myView.findViewById(R.id.appTitle);
        ImageView saidAlert = myView.findViewById(R.id.alert_sms);
        ImageView iconAlert = myView.findViewById(R.id.alert);
        ImageView seltatraSymbol = myView.findViewById(R.id.headertop_okdollor);
        ImageView headerAlert = myView.findViewById(R.id.alert_top);
        CustomTextView subHeader = myView.findViewById(R.id.appTitlesecond);
        LinearLayout toastBgBody = myView.findViewById(R.id.layoutToast);
        CustomTextView displayMsg = myView.findViewById(R.id.alertMsg);

        // Configure alert message layout
        if (isCritical) {// fatal
            toastBgBody.setBackgroundResource(R.drawable.toast_rounded_corner);
            displayMsg.setTextColor(con.getResources().getColor(
                    R.color.black));

            alertIcon1.setText("\u2757");
        } else {
            toastBgBody.setBackgroundResource(R.drawable.toast_rounded_corner);
            displayMsg.setTextColor(con.getResources().getColor(
                    R.color.black));
            alertIcon1.setText("\u26a0");

        }


        // showToast leaves this image as the layout defines it; both overloads of this method
        // force it visible.
        seltatraSymbol.setVisibility(View.VISIBLE);
        displayMsg.setText(resourceId);
        displayMsg.setTypeface(getFont(con), Typeface.NORMAL);

        Toast myToast = new Toast(con);
        myToast.setView(myView);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.setDuration(Toast.LENGTH_SHORT);
        myToast.show();

    }

    //Shows toaster Message with string type message also.
    public static void showCustomToastMsg(Context con,
                                          String message, Boolean isCritical) {

        // Same layout and steps as the resource-id overload above; only the text source differs,
        // being the message string as given.
        final LayoutInflater infalter;
        View myView;

        infalter = LayoutInflater.from(con);
        myView = infalter.inflate(R.layout.toast_layout, null);
        CustomTextView alertIcon1 = myView.findViewById(R.id.alertText);
        CustomTextView header = myView.findViewById(R.id.appTitle);
        ImageView saidAlert = myView.findViewById(R.id.alert_sms);
        ImageView iconAlert = myView.findViewById(R.id.alert);
        ImageView seltatraSymbol = myView.findViewById(R.id.headertop_okdollor);
        ImageView headerAlert = myView.findViewById(R.id.alert_top);
        CustomTextView subHeader = myView.findViewById(R.id.appTitlesecond);
        LinearLayout toastBgBody = myView.findViewById(R.id.layoutToast);
        CustomTextView displayMsg = myView.findViewById(R.id.alertMsg);

        // Configure alert message layout
        if (isCritical) {// fatal
            toastBgBody.setBackgroundResource(R.drawable.toast_rounded_corner);
            displayMsg.setTextColor(con.getResources().getColor(
                    R.color.black));

            alertIcon1.setText("\u2757");
        } else {
            toastBgBody.setBackgroundResource(R.drawable.toast_rounded_corner);
            displayMsg.setTextColor(con.getResources().getColor(
                    R.color.black));
            alertIcon1.setText("\u26a0");

        }


        seltatraSymbol.setVisibility(View.VISIBLE);
        displayMsg.setText(message);
        displayMsg.setTypeface(getFont(con), Typeface.NORMAL);

        Toast myToast = new Toast(con);
        myToast.setView(myView);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.setDuration(Toast.LENGTH_SHORT);
        myToast.show();

    }

}
