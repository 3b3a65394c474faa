/*
 * Binds a list of Bank objects to rows that show each bank's name. PaymentUtils also holds static
 * helpers for validation, text escaping, Luhn checks, HMAC signing, drawable lookup and amount
 * formatting. getView inflates a row only when no recycled view is given, and keeps a PaymentUtils
 * instance in the view's tag as its holder so recycled rows skip findViewById. The helpers share
 * no state except the lazily built currency table in formatAmount.
 */
package com.garrovo.my2c2psdk.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.Bank;
import com.garrovo.my2c2psdk.utils.xml.xpath.XPathParser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class BankAdapter extends BaseAdapter {
    /**
     * Held by reference, so rows reflect the caller's list, and each position indexes straight
     * into it.
     */
    private ArrayList<Bank> banks;
    private Context mContext;

    public BankAdapter(android.content.Context context, ArrayList<Bank> bankList) {
        banks = bankList;
        mContext = context;
    }

    @Override
    public final int getCount() {
        return banks.size();
    }

    @Override
    public final Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        PaymentUtils box;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_my2c2p_payment_installment_bank_options, parent, false);

            box = new PaymentUtils();
            box.title = (TextView) view.findViewById(R.id.tv_payment_install_option_title);

            // The holder rides in the tag so the else branch can recover the title view of a
            // recycled row.
            view.setTag(box);
        } else {
            box = (PaymentUtils) view.getTag();
        }

        box.title.setText(banks.get(position).getName());

        return view;
    }

    /**
     * Serves both as the row holder, through the title field, and as a home for static helpers
     * that CountryAdapter also calls.
     */
    public static final class PaymentUtils {
        TextView title;

        public static boolean matchesPattern(Object obj) {
            // Null or blank input returns false without compiling the pattern; otherwise the whole
            // toString must match.
            return (((obj != null) && (obj.toString().trim().length() > 0)) ? Pattern.compile("").matcher(obj.toString()).matches() : false);
        }

        public static boolean isDateNotExpired(String expiryDate) {
            boolean isExpired = false;
            if ((expiryDate != null) && (!isEmpty(expiryDate))) {
                DateFormat dateFormat = new SimpleDateFormat("", Locale.US);
                Date expDate;
                Date curActualDate;

                Calendar curDate = Calendar.getInstance();
                // Under the lenient Calendar, day 0 rolls back to the last day of the previous
                // month at 23:59:59. An expiry anywhere in the current month therefore still
                // counts as not expired; during month 3, for example, the cutoff is the end of
                // month 2.
                curDate.set(curDate.get(Calendar.YEAR), curDate.get(Calendar.MONTH), 0, 23, 59, 59);
                curActualDate = curDate.getTime();

                try {
                    expDate = dateFormat.parse(expiryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparsable date is treated as expired.
                    return false;
                }

                isExpired = expDate.before(curActualDate);
                return !isExpired;
            }
            return false;
        }

        private static void appendEscaped(StringBuilder dst, CharSequence in, int length) {
            for (int i = 0; i < length; i++) {
                char c = in.charAt(i);
                switch (c) {
                    case '<':
                        dst.append("");
                        break;
                    case '>':
                        dst.append("");
                        break;
                    case '&':
                        dst.append("");
                        break;
                    default:
                        // 55296 to 57343 is the UTF-16 surrogate range.
                        if ((c >= 55296) && (c <= 57343)) {
                            // surrogate pair: emit the combined code point; lone surrogates are dropped
                            if (c < 56320) {
                                int d = i + 1;
                                if (d < length) {
                                    char e = in.charAt(d);
                                    if ((e >= 56320) && (e <= 57343)) {
                                        // Combines the pair into one code point: 55357 followed by
                                        // 56832 gives (61 << 10) + 512 + 65536 = 128512. Setting i
                                        // to d skips the low surrogate so it is not handled again.
                                        dst.append("&#").append((c - 55296 << 10) + (e - 56320) + 65536).append(";");
                                        i = d;
                                    }
                                }
                            }
                        } else if ((c > '~') || (c < ' ')) {
                            // Control characters and anything past '~' are written as &# plus the
                            // decimal char value.
                            dst.append("&#").append((int) c).append("");
                        } else if (c == ' ') {
                            // In a run of spaces, every space but the last appends the fixed
                            // replacement, and the last stays a literal space.
                            while ((i + 1 < length) && (in.charAt(i + 1) == ' ')) {
                                dst.append("");
                                i++;
                            }
                            dst.append(' ');
                        } else {
                            dst.append(c);
                        }
                        break;
                }
            }
        }

        public static String htmlEncode(String plaintext) {
            StringBuilder buf = new StringBuilder();
            // A null plaintext throws NullPointerException here.
            appendEscaped(buf, plaintext, plaintext.length());
            return buf.toString();
        }

        public static boolean isNotEmpty(Object obj) {
            return !isEmpty(obj);
        }

        public static boolean isEmpty(Object obj)
        {
            if (obj == null) {
                return true;
            }

            // Whitespace-only values count as empty, judged on toString after trim.
            return (obj.toString().trim().length() <= 0);
        }

        public static boolean containsListedCharacter(String s) {
            // Pattern.quote makes regex metacharacters in the list literal inside the bracket
            // class; a null s throws NullPointerException.
            return s.matches(".*[" + Pattern.quote("") + "].*");
        }

        public static boolean hasSpecialChar(String s) {
            return containsListedCharacter(s);
        }

        public static boolean isValidEmail(String s) {
            return matchesPattern(s);
        }

        public static boolean isValidExpiryDate(String expiryDate) {
            return isDateNotExpired(expiryDate);
        }

        public static boolean isEmptyString(String s){
            return (s.matches(""));
        }

        public static boolean isYearValid(String t) {
            int expiryYear = 0;
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);

            try {
                // Unparsable text falls back to 0, which fails. The year is compared as written,
                // so a two-digit year such as 27 is below any four-digit current year and fails
                // too.
                expiryYear = Integer.parseInt(t);
            } catch (Exception e) {
                expiryYear = 0;
            }

            return (currentYear <= expiryYear);
        }

        public static boolean isApiSupported(boolean shouldBeGreater)
        {
            // Passing false always returns true; passing true requires API 19 (KitKat) or later.
            return !shouldBeGreater || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        }

        public static boolean isValidLuhn(String cc) {
            int sum = 0, digit = 0, addend = 0;
            boolean timesTwo = false;
            // Walks from the rightmost digit, doubling every second one and subtracting 9 when the
            // double exceeds 9; 79927398713 sums to 70 and passes.
            for (int i = cc.length() - 1; i >= 0; i--) {
                // Non-digit characters give -1 from Character.digit and are summed as is. An empty
                // string sums to 0 and returns true.
                digit = Character.digit(cc.charAt(i), 10);
                if (timesTwo) {
                    addend = digit * 2;
                    if (addend > 9)
                    {
                        addend -= 9;
                    }
                } else {
                    addend = digit;
                }
                sum += addend;
                timesTwo = !timesTwo;
            }
            return sum % 10 == 0;
        }

        public static JSONObject parseSubMerchant(String response, String subMerchantParam)
        {
            try
            {
                // A non-blank key returns just that child object, or null when the key is absent,
                // since optJSONObject is used. Any exception during parsing also yields null.
                if (isNotEmpty(subMerchantParam) ){
                    return new XPathParser(response).select("/PaymentResponse/subMerchantList/subMerchant").result().toJSONObject().optJSONObject(subMerchantParam);
                } else {
                    return new XPathParser(response).select("/PaymentResponse/subMerchantList/subMerchant").result().toJSONObject();
                }
            } catch (Exception ce) { return null; }
        }

        public static String hmacSha1(String value, String key)
        {
            String type = "HmacSHA1";

            StringBuilder sb = new StringBuilder();
            try
            {
                SecretKeySpec spec = new SecretKeySpec(key.getBytes("UTF-8"), type);
                Mac mac = Mac.getInstance(type);
                mac.init(spec);

                byte[] bytes = mac.doFinal(value.getBytes("UTF-8"));

                for (int i = 0; i < bytes.length; i++)
                {
                    // Adding 256 forces three hex digits, so substring(1) keeps a zero-padded
                    // pair: byte 0x0A gives 266, then "10a", then "0a". The full result is 40
                    // lowercase hex characters.
                    sb.append( Integer.toString((bytes[i] & 0xFF) +256, 16).substring(1));
                }
            }
            catch (Exception ex)
            {
                String log = "sha1 failed";
                StackTraceElement e = Thread.currentThread().getStackTrace()[3];
                // Logs a class and method name taken from the current stack. The method then
                // returns an empty string, since every call that can throw comes before the hex
                // loop.
                Log.d("", e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1) + "." + e.getMethodName() + " " + log);
            }
            return sb.toString();
        }

        public static Drawable getDrawableByName(Context context, String name) {
            try {

                String counryCode = "";

                if(name.equals("")==false){
                    counryCode = name;
                }
                Resources resources = context.getResources();
                // The name is lowercased to form a drawable resource name, so "TH" looks up the
                // drawable th. getIdentifier returns 0 when none exists and getDrawable(0) then
                // throws; the catch turns that into null, as it does for a null name.
                final int resourceId = resources.getIdentifier(counryCode.toLowerCase(), "drawable", context.getPackageName());

                @SuppressWarnings("deprecation")
                Drawable drawable = resources.getDrawable(resourceId);

                return drawable;
            }
            catch (Exception e){
                e.printStackTrace();
                return  null;
            }
        }

        /**
         * Lazily filled map from currency code to that currency's number of decimal places; codes
         * not listed take the else branch below.
         */
        private static HashMap<String, String> currencyDecimals;
        public static String formatAmount(String currencyId, double amount) {

            if (currencyDecimals == null){
                currencyDecimals = new HashMap<String, String>();
                currencyDecimals .put("48", "3");
                currencyDecimals .put("174", "0");
                currencyDecimals .put("262", "0");
                currencyDecimals .put("368", "3");
                currencyDecimals .put("392", "0");
                currencyDecimals .put("400", "3");
                currencyDecimals .put("410", "0");
                currencyDecimals .put("414", "3");
                currencyDecimals .put("512", "3");
                currencyDecimals .put("548", "0");
                currencyDecimals .put("600", "0");
                currencyDecimals .put("646", "0");
                currencyDecimals .put("788", "3");
                currencyDecimals .put("950", "0");
                currencyDecimals .put("952", "0");
                currencyDecimals .put("953", "0");
                currencyDecimals .put("704", "0");
            }

            String strAmt ;
            // calculate the precision using the currency code
            String decimalPlaces = currencyDecimals.get(currencyId);
            if (decimalPlaces != null) {

                if (decimalPlaces == "0")
                    strAmt = String.format(Locale.US, "", amount);
                else
                    strAmt = String.format(Locale.US, "", amount);
            } else {
                strAmt = String.format(Locale.US, "", amount);
                if (strAmt.indexOf(",") != -1) {
                    strAmt = strAmt.replace(",", ".");
                }
            }

            // Removing the dot leaves digits the loop then left-pads with zeros, so 12345 becomes
            // 000000012345. A string of 12 or more characters is returned as is.
            strAmt = strAmt.replace(".", "");

            // left-pad with zeros to 12 digits
            String payAmount = "";
            for (int i = 0; i < 12 - strAmt.length(); i++) {
                payAmount += "0";
            }
            payAmount += strAmt;
            return payAmount;

        }

    }


}
