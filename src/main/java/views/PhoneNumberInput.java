/*
 * A compound phone-number field made of a country calling-code picker with a flag, a text input
 * and, for calling code 95, a fixed prefix view. Construction inflates the layout and takes the
 * country list from the application object, or else builds it in the background from a CSV asset,
 * then shows a default country through setDefaultSelectedCountry and setCountryCode.
 * phoneNumberList, selectedPos and selectedItem are shared by loading, the popup picker and
 * setCountryCode. The getters combine code, prefix and input into several string formats, and
 * setActlFormatPhoneNumber reads one of them back.
 */
package views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import listeners.PhoneNumberCountrySelectionInterface;

import models.PhoneNumber;

import utils.CSVParser;
import utils.Tools;

public class PhoneNumberInput extends LinearLayout implements View.OnClickListener {

    private View popupDisplayParent = null;
    /**
     * Index into phoneNumberList of the current country, or -1 when none is known; the flag update
     * and the popup highlight read it.
     */
    private int selectedPos = -1;
    /**
     * Calling code used to find selectedPos once the list is loaded; setCountryCode overwrites it
     * with the code without "+".
     */
    private String selectedItem = "+95";
    private List<PhoneNumber> phoneNumberList;
    private TextView countryCodeTextView, titleTextView, textExtraCode;
    private PopupWindow popupWindow;
    private ImageView countryFlag;

    private LinearLayout phoneNumberInputLayout, countrySelectionLayout, mainLinearLayout;
    private EditText number;
    private PhoneNumberCountrySelectionInterface countrySelectionInterface;

    /**
     * Filled by setCountryCode("") with the calling code of the portal country.
     */
    private String defaultCode = "+95";

    private boolean isDeletable = true;

    private boolean isPrimaryNumber = true;
    /**
     * -1 sends taps on the country area to selectCountry(); any other value is passed as the id to
     * the primary or home callback.
     */
    private int viewid = -1;

    private FrameworkApplication application;

    /**
     * Hands the country choice to the registered interface, so setInterface must be called before
     * the country area can be tapped.
     */
    View.OnClickListener newActivityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            if (viewid == -1) {
                countrySelectionInterface.selectCountry();
            } else {


                if (isPrimaryNumber) {
                    countrySelectionInterface.selectPrimaryPhoneNumberCountry(viewid);

                } else {
                    countrySelectionInterface.selectHomePhoneNumberCountry(viewid);
                }

            }


        }
    };

    public int getViewid() {
        return viewid;
    }

    public void setViewid(int viewid) {
        this.viewid = viewid;
    }

    public void setInterface(PhoneNumberCountrySelectionInterface countrySelectionInterface) {
        this.countrySelectionInterface = countrySelectionInterface;

    }

    public PhoneNumberInput(Context context) {
        super(context);

        stuff(null);
    }

    public PhoneNumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        stuff(attrs);


    }

    public PhoneNumberInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhoneNumberInput(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        stuff(attrs);
    }

    /**
     * Anchors the popup picker on the given view instead of the root view.
     */
    public PhoneNumberInput(Context context, View popupDisplayParent) {
        super(context);

        this.popupDisplayParent = popupDisplayParent;
        stuff(null);
    }

    /**
     * Views are looked up right after inflating, and the attribute is read before the list is
     * loaded so isPrimaryNumber is set when the prefix is shown.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_phonenumber_input, this);

        titleTextView = (TextView) findViewById(R.id.view_phonenumber_title);
        mainLinearLayout = (LinearLayout) findViewById(R.id.view_phonenumber_main_layout);
        number = (EditText) findViewById(R.id.view_phonenumber_input_text);
        textExtraCode = (TextView) findViewById(R.id.view_phonenumber_input_text_extra_code);
        phoneNumberInputLayout = (LinearLayout) findViewById(R.id.view_phonenumber_input_layout);
        countrySelectionLayout = (LinearLayout) findViewById(R.id.view_phonenumber_country_selection_layout);
        countryFlag = (ImageView) findViewById(R.id.view_phonenumber_input_country_image);
        countryCodeTextView = (TextView) findViewById(R.id.view_phonenumber_input_country_code);

        countrySelectionLayout.setOnClickListener(newActivityClickListener);

        application = ((FrameworkApplication) getContext().getApplicationContext());
        if (attrs != null) {
            // Styleable index 0 is read as an int, and 0 marks a primary number.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PhoneNumberInput);
            int value = a.getInt(0, 0);
            setPrimaryNumber(value);
        }
        // Reuse path: the view holds the application's list object rather than a copy, and
        // selectedPos ends on the last entry that matches selectedItem.
        if (application.getPhoneNumberList() != null && application.getPhoneNumberList().size() > 0) {
            if (phoneNumberList == null) {
                phoneNumberList = new ArrayList<>();
            }

            phoneNumberList.clear();
            phoneNumberList = application.getPhoneNumberList();
            for (int i = 0; i < phoneNumberList.size(); i++) {
                if (selectedItem.equalsIgnoreCase(phoneNumberList.get(i).getCallingCode())) {
                    selectedPos = i;
                }
            }
            setDefaultSelectedCountry();
        } else {


            // Parsing is asynchronous, so right after construction phoneNumberList may still be
            // null and selectedPos -1; onClick ignores a tap until loading finishes.
            CSVParser.parseAsync(getContext(), "country-codes.csv", new CSVParser.CSVParserListener() {
                @Override
                public void onCSVParseComplete(final List<Hashtable<String, String>> result) {
                    // Each CSV row becomes a PhoneNumber with its Dial code, with and without "+",
                    // its name and its lowercased ISO alpha-2 code.
                    new AsyncTask<Void, Void, List<PhoneNumber>>() {
                        @Override
                        protected List<PhoneNumber> doInBackground(Void... voids) {
                            Log.d("Locale", "MM");
                            if (phoneNumberList == null) {
                                phoneNumberList = new ArrayList<>();
                            } else {
                                phoneNumberList.clear();
                            }
                            for (Hashtable<String, String> h : result) {
                                PhoneNumber e = new PhoneNumber();
                                e.setCallingCodeWithPrefix("+" + h.get("Dial"));
                                e.setCallingCode(h.get("Dial"));
                                e.setCountryName(h.get("name"));


                                // Lowercased because the code doubles as a drawable name, and
                                // Android resource names are lowercase.
                                e.setCountryCodeISOAlpha2(h.get("ISO3166-1-Alpha-2").toLowerCase());
                                phoneNumberList.add(e);

                                if (TextUtils.isEmpty(selectedItem)) {
                                    if (h.get("ISO3166-1-Alpha-2").toLowerCase().trim().equalsIgnoreCase("MM")) {
                                        selectedItem = h.get("Dial");
                                    }
                                }


                            }
                            // Sorting happens before the index search because sorting moves
                            // entries, and selectedPos must match the order the popup shows.
                            Collections.sort(phoneNumberList);
                            for (int i = 0; i < phoneNumberList.size(); i++) {
                                if (selectedItem.equalsIgnoreCase(phoneNumberList.get(i).getCallingCode())) {
                                    selectedPos = i;
                                }
                            }
                            return phoneNumberList;
                        }

                        @Override
                        protected void onPostExecute(List<PhoneNumber> phoneNumbers) {
                            // Runs on the UI thread, so the views can be updated here once the
                            // list is ready.
                            setDefaultSelectedCountry();
                        }
                    }.execute();
                }
            });
        }


        // A tap anywhere on the input row focuses the EditText, forces the soft keyboard open and
        // moves the caret to the end.
        phoneNumberInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                number.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                number.setSelection(number.getText().toString().length());
            }
        });
    }

    /**
     * setCountryCode("") resolves the portal country and sets the code text, selectedPos, flag and
     * prefix; when a position is known, the prefix and flag are then applied again from
     * selectedPos.
     */
    private void setDefaultSelectedCountry() {
        setCountryCode("");
        if (selectedPos != -1) {

            if (number.getText().length() > 2) {
                if (!number.getText().toString().substring(0, 1).equalsIgnoreCase("09")) {
                    String tempNum = number.getText().toString().trim();
                    number.setText("" + tempNum);
                }
            }


            // getCountryCode drops the "+", so "+95" compares as "95".
            if (getCountryCode().equalsIgnoreCase("95")) {
                showExtraCode("09");

            } else {
                showExtraCode("");

            }

            // The flag drawable is found by the lowercase ISO code as its name; getIdentifier
            // returns 0 when there is none, and the flag is then hidden.
            int resourceUri = getResources().getIdentifier(phoneNumberList.get(selectedPos).getCountryCodeISOAlpha2(), "drawable", getContext().getPackageName());
            if (resourceUri > 0) {
                countryFlag.setVisibility(View.VISIBLE);
                countryFlag.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceUri));
            } else {
                countryFlag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The prefix appears only when it is non-empty and the field is a primary number; otherwise it
     * is hidden and its text cleared, so getNumber never prepends stale text.
     */
    public void showExtraCode(String stDailCode) {
        if (!TextUtils.isEmpty(stDailCode) && isPrimaryNumber()) {
            textExtraCode.setVisibility(VISIBLE);
            textExtraCode.setText(stDailCode);
        } else {
            textExtraCode.setVisibility(GONE);
            textExtraCode.setText("");
        }
    }

    /**
     * For example "+95 " becomes "95".
     */
    public String getCountryCode() {
        return countryCodeTextView.getText().toString().replace("+", "").trim();
    }

    public String getCountryCodeWithPlus() {
        return countryCodeTextView.getText().toString();
    }

    /**
     * An empty code falls back to the portal country's calling code.
     */
    public void setCountryCode(String dailCode) {

        // With a code: the text shows it as given, selectedItem keeps it without "+", and the
        // first matching entry becomes selectedPos. If the list is not loaded yet, only the text
        // and selectedItem change.
        if (!TextUtils.isEmpty(dailCode)) {
            countryCodeTextView.setText(dailCode);
            dailCode = dailCode.replace("+", "");
            this.selectedItem = dailCode;
            if (phoneNumberList == null)
                return;
            for (int i = 0; i < phoneNumberList.size(); i++) {
                if (phoneNumberList.get(i).getCallingCode().equalsIgnoreCase(dailCode)) {
                    selectedPos = i;
                    break;
                }
            }
            if (selectedPos > 0) {
                int resourceUri = getResources().getIdentifier(phoneNumberList.get(selectedPos).getCountryCodeISOAlpha2(), "drawable", getContext().getPackageName());
                if (resourceUri > 0) {
                    countryFlag.setVisibility(View.VISIBLE);
                    countryFlag.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceUri));
                } else {
                    countryFlag.setVisibility(View.GONE);
                }
            }

            // Numbers for calling code 95 show a fixed "09" prefix
            if (dailCode.equalsIgnoreCase("95")) {
                showExtraCode("09");
            } else {
                showExtraCode("");
            }
        } else {
            // Without a code: the application is asked for the calling code of the portal country,
            // and the method runs again with that code.
            defaultCode = application.getCountryPhoneNumberByCountryCode(application.getApplicationEnvironment().getPortalCountry().getCode());
            setCountryCode(defaultCode);
        }
    }

    /**
     * For code 95 the prefix text is joined in front: prefix "09" and input "123456789" give
     * "09123456789". Other codes return the trimmed input.
     */
    public String getNumber() {
        if (!TextUtils.isEmpty(getCountryCode()) && getCountryCode().equalsIgnoreCase("95"))
            return textExtraCode.getText().toString().trim() + number.getText().toString().trim();

        return number.getText().toString().trim();
    }

    public void clear() {
        number.setText("");
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(number.getText());
    }

    /**
     * For code 95 on a primary number, a leading "09" is stripped when the "__95" title resource
     * is non-empty, because the prefix view supplies it: "0912345678" becomes "12345678". The
     * input is then limited to 12 characters for 95 (longer text is cut) and 14 otherwise, and the
     * caret moves to the end.
     */
    public void setNumber(String isDisplayNumber) {
        if (!TextUtils.isEmpty(getCountryCode()) && getCountryCode().equalsIgnoreCase("95")) {
            String res = "__" + getCountryCode();
            String title = (Tools.getTitleFromResource(getContext(), res));


            if (!TextUtils.isEmpty(isDisplayNumber) && !TextUtils.isEmpty(title)) {
                if (isPrimaryNumber()) {
                    if (isDisplayNumber.startsWith("09")) {
                        isDisplayNumber = isDisplayNumber.substring(2);
                    }
                }
            }

        }


        number.setText(isDisplayNumber);
        if (getCountryCode().equalsIgnoreCase("95")) {
            number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            if (number.getText().toString().length() > 12) {
                number.setText(number.getText().toString().substring(0, 12));
            }
        } else {
            number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

        }
        number.setSelection(number.getText().toString().length());
    }

    /**
     * Returns null for an empty input; code 95, prefix "09" and input "12345678" give
     * "95-0912345678".
     */
    public String getActlFormatPhoneNumber() {

        if (isEmpty()) return null;

        return getCountryCode().replace("+", "") + "-" + getNumber();
    }

    /**
     * "00", then the code, then the number, with no separator: "00950912345678" for the same
     * input.
     */
    public String getSeltaTraLoginFormatPhoneNumber() {
        if (isEmpty()) return null;
        return "00" + getCountryCode().replace("+", "") + getNumber();
    }

    public String getSeltaTraTransactionPhoneNumber() {
        if (isEmpty()) return null;
        return getNumber();
    }

    /**
     * Applied only when splitting on "-" gives exactly two parts. The country is set first because
     * setNumber's stripping and length limit depend on the current code.
     */
    public void setActlFormatPhoneNumber(String actlFormatPhoneNumber) {
        String[] splittedNumber = actlFormatPhoneNumber.split("-");
        if (splittedNumber.length == 2) {
            setCountryCode("+" + splittedNumber[0]);
            setNumber(splittedNumber[1]);
        }
    }

    public void setError(String error) {
        number.setError(error);
    }

    public void setHint(String hint) {
        titleTextView.setText(hint);
    }

    /**
     * Changes only the index; nothing on screen updates until something reads selectedPos.
     */
    public void setDefaultCountryCodeIndex(int index) {
        selectedPos = index;
    }

    public void closeDropdown() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds a popup with one CountryCodeDropdownItem per country; the current one is highlighted
     * and each item's tag holds its list index. A popup that is already showing blocks a second
     * one.
     */
    @Override
    public void onClick(View v) {
        if (phoneNumberList == null)
            return;
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_menu_layout, null);

        if (popupWindow != null && popupWindow.isShowing())
            return;
        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        LinearLayout popUpllLinearLayout = (LinearLayout) layout.findViewById(R.id.view_popup_menu_layout);
        for (int i = 0; i < phoneNumberList.size(); i++) {
            final CountryCodeDropdownItem item = new CountryCodeDropdownItem(getContext());
            if (i == selectedPos) {
                item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
            }
            item.setTag(i);
            item.setCountryCode(phoneNumberList.get(i).getCallingCode());
            item.setCountryName(phoneNumberList.get(i).getCountryName());

            int resourceUri = getResources().getIdentifier(phoneNumberList.get(((int) item.getTag())).getCountryCodeISOAlpha2(), "drawable", getContext().getPackageName());
            if (resourceUri > 0) {
                item.setFlag(resourceUri);
            } else {
                item.setFlagVisibility(View.GONE);
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing an item sets the code text and the length limit, moves selectedPos
                    // and the flag, shows the resource-based prefix and closes the popup.
                    countryCodeTextView.setText(phoneNumberList.get((int) item.getTag()).getCallingCode());

                    if (countryCodeTextView.getText().toString().replace("+", "").equalsIgnoreCase("95")) {
                        number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        if (number.getText().toString().length() > 12) {
                            number.setText(number.getText().toString().substring(0, 12));
                        }
                    } else {
                        number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

                    }
                    number.setSelection(number.getText().toString().length());
                    selectedPos = (int) item.getTag();
                    int resourceUri = getResources().getIdentifier(phoneNumberList.get((int) item.getTag()).getCountryCodeISOAlpha2(), "drawable", getContext().getPackageName());
                    if (resourceUri > 0) {
                        countryFlag.setVisibility(View.VISIBLE);
                        countryFlag.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceUri));
                    } else {
                        countryFlag.setVisibility(View.GONE);
                    }

                    // Here the prefix text comes from a string resource named after the calling
                    // code, with any "+" removed and "__" put in front, e.g. "95" becomes "__95",
                    // rather than the fixed "09" used elsewhere.
                    if (!TextUtils.isEmpty(phoneNumberList.get(selectedPos).getCallingCode())) {
                        String res = phoneNumberList.get(selectedPos).getCallingCode();
                        res = "__" + res.replace("+", "");

                        String title = (Tools.getTitleFromResource(getContext(), res));
                        showExtraCode(title);
                    } else {
                        showExtraCode("");
                    }

                    popupWindow.dismiss();
                }
            });
            popUpllLinearLayout.addView(item);
        }

        // The popup is centered over popupDisplayParent when one is set, and over the root view
        // otherwise.
        if (popupDisplayParent != null) {
            int myWidth = popupDisplayParent.getMeasuredWidth();
            int popupWidth = popupWindow.getWidth();
            int ourWidth = (popupWidth - myWidth);
            popupWindow.showAtLocation(popupDisplayParent, Gravity.CENTER, 0, 0);
        } else {
            popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    public void setPopupDisplayParent(View popupDisplayParent) {
        this.popupDisplayParent = popupDisplayParent;
    }

    public boolean isPrimaryNumber() {
        return isPrimaryNumber;
    }

    public void setPrimaryNumber(boolean primaryNumber) {
        isPrimaryNumber = primaryNumber;
    }

    /**
     * 0 for the primary number, any other value for a non-primary number.
     */
    public void setPrimaryNumber(int isPrimaryNumber) {
        if (isPrimaryNumber == 0)
            this.isPrimaryNumber = true;
        else
            this.isPrimaryNumber = false;
    }

    public void setPhoneNumberCountry(PhoneNumber selectedItem) {
        setCountryCode(selectedItem.getCallingCodeWithPrefix());
    }

    /**
     * Turns both tap areas and the text input on or off together.
     */
    public void setEditable(boolean editable) {
        countrySelectionLayout.setClickable(editable);
        phoneNumberInputLayout.setClickable(editable);
        number.setEnabled(editable);

    }

    /**
     * Requires at least 8 characters; for code 95 the prefix counts, so "09" plus "123456" passes.
     */
    public boolean validatePhoneNumberLength() {
        if (getCountryCode().equalsIgnoreCase("95")) {
            String extra_num = textExtraCode.getText().toString().trim();
            String main_num = number.getText().toString().trim();
            if ((extra_num.length() + main_num.length()) < 8) {
                return false;
            }
        } else {
            if (number.getText().toString().trim().length() < 8) {
                return false;
            }
        }
        return true;
    }
}
