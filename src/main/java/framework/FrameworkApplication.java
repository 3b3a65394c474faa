/*
 * Application subclass that starts error reporting, key-value storage, Firebase and Facebook when
 * the process starts, then keeps process-wide state for screens to share: currency choices, client
 * device info, printer selection, languages and country lookup tables. Country data comes from
 * country-codes.csv through CSVParser and is then rebuilt inside an AsyncTask. Until that work
 * ends, the three country maps and the phone-number list are null, and the three country lookups
 * return an empty string. The application environment is written through to KeyValueStorage
 * instead of being kept only in memory.
 */
package framework;

import android.content.Context;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.garrovo.my2c2psdk.R;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.printer.helper.PrinterClass;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.Language;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.screen.base.ClientInfo;

import data.KeyValueStorage;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import models.LanguageDialog;
import models.PhoneNumber;

import utils.CSVParser;
import utils.DeviceInfoUtil;
import utils.LocaleHelper;

public class FrameworkApplication extends MultiDexApplication {

    /**
     * Created in onCreate before loadCountry runs. The environment getter and setter read and
     * write through it.
     */
    private KeyValueStorage keyValueStorage;

    /**
     * Holds only the last value read or written, because getApplicationEnvironment overwrites it
     * on every call.
     */
    private ApplicationEnvironment applicationEnvironment;

    /**
     * Starts null. The first setCurrency call made while it is null or empty fills it, and
     * setSelectedFilterCurrency can replace it at any time.
     */
    private String selectedFilterCurrency = null;

    private String currency;

    private ClientInfo clientInfo;

    private List<PhoneNumber> phoneNumberList;

    /**
     * Keyed by lower-case ISO alpha-2 code. countryMapByName is keyed by lower-case country name,
     * and countryMapByCodeNumber by lower-case alpha-2 code. All three are filled in loadCountry.
     */
    private Map<String, String> countryMap;

    private Map<String, String> countryMapByName;

    private Map<String, String> countryMapByCodeNumber;

    private String currencyISOCode;

    private PrinterClass printerClass;

    /**
     * Stays -1 until setSelectedPrintOption is called.
     */
    private int selectedPrintOption = -1;

    /**
     * One list is reused across getAvailableLanguages calls, so a list returned earlier is cleared
     * and refilled by the next call.
     */
    private List<LanguageDialog> listOfLanguages;

    @Override
    public void onCreate() {
        super.onCreate();
        // Sentry is set up first, before storage, the country load and the other SDKs start.
        Sentry.init("https://PUBLIC_KEY@sentry.io/PROJECT_ID", new AndroidSentryClientFactory(this));
        keyValueStorage = new KeyValueStorage(this);
        // Initialize Firebase
        FirebaseApp.initializeApp(this);

        //Initialize Facebook SDK
        FacebookSdk.sdkInitialize(this);
        //Initialize Facebook Analytics
        AppEventsLogger.activateApp(this);

        // Load country details
        loadCountry();
    }

    public String getSelectedFilterCurrency() {
        return selectedFilterCurrency;
    }

    public List<PhoneNumber> getPhoneNumberList() {
        return phoneNumberList;
    }

    public void setSelectedFilterCurrency(String selectedFilterCurrency) {
        this.selectedFilterCurrency = selectedFilterCurrency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        //If filter currency is not set then set to this currency as default
        if (TextUtils.isEmpty(selectedFilterCurrency)) {
            selectedFilterCurrency = currency;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by LocaleHelper.onAttach with "en" is the one the superclass
        // attaches. MultiDex.install runs here because classes from secondary dex files must not
        // be needed before it.
        super.attachBaseContext(LocaleHelper.onAttach(base, "en"));
        MultiDex.install(this);

    }

    public void setLocalLanguage(Context context, String lang) {
        // The Context returned by onAttach is not kept, so only what onAttach changes on the given
        // context takes effect.
        LocaleHelper.onAttach(context, lang);
    }

    /*
     * -----------------------------------------------------------
     * SP getter and setters
     * -----------------------------------------------------------
     */

    public ApplicationEnvironment getApplicationEnvironment() {
        // The stored environment is re-read from storage on every call, so the one the launcher
        // stores is seen at once.
        applicationEnvironment = keyValueStorage.get("application_context", ApplicationEnvironment.class);
        return applicationEnvironment;
    }

    public void setApplicationEnvironment(ApplicationEnvironment applicationEnvironment) {
        // Stored as well, so the next getApplicationEnvironment call returns it.
        this.applicationEnvironment = applicationEnvironment;
        keyValueStorage.set("application_context", applicationEnvironment);
    }

    // Load country list from the CSV file
    private void loadCountry() {

        // Each row arrives as a Hashtable keyed by column header, as the lookups on
        // ISO3166-1-Alpha-2, name and Dial show.
        CSVParser.parseAsync(this, "country-codes.csv", new CSVParser.CSVParserListener() {
            @Override
            public void onCSVParseComplete(final List<Hashtable<String, String>> list) {
                new AsyncTask<Void, Void, List<String>>() {
                    @Override
                    protected List<String> doInBackground(Void... params) {
                        // An existing list and maps are reused and cleared rather than replaced,
                        // so a repeated load starts from empty tables.
                        if (phoneNumberList == null) {
                            phoneNumberList = new ArrayList<>();
                        } else {
                            phoneNumberList.clear();
                        }

                        if (countryMap == null) {
                            countryMap = new Hashtable<>();
                        }
                        if (countryMapByName == null) {
                            countryMapByName = new Hashtable<>();
                        }
                        if (countryMap.size() > 0) {
                            countryMap.clear();
                        }
                        if (countryMapByName.size() > 0) {
                            countryMapByName.clear();
                        }
                        if (countryMapByCodeNumber == null) {
                            countryMapByCodeNumber = new Hashtable<>();
                        }
                        if (countryMapByCodeNumber.size() > 0) {
                            countryMapByCodeNumber.clear();
                        }
                        // Example: a row with ISO3166-1-Alpha-2 "GB", name "United Kingdom" and
                        // Dial "44" gives countryMap "gb"→"United Kingdom", countryMapByName
                        // "united kingdom"→"gb" and countryMapByCodeNumber "gb"→"+44". It also
                        // adds a PhoneNumber holding "44", "+44", that name and "gb". A later row
                        // with the same code or name overwrites the map entry, while the list
                        // keeps both rows.
                        for (Hashtable<String, String> ls : list) {
                            countryMap.put(ls.get("ISO3166-1-Alpha-2").toLowerCase(), ls.get("name"));
                            countryMapByName.put(ls.get("name").toLowerCase(), ls.get("ISO3166-1-Alpha-2").toLowerCase());
                            countryMapByCodeNumber.put(ls.get("ISO3166-1-Alpha-2").toLowerCase(), "+" + ls.get("Dial"));

                            PhoneNumber phoneNumber = new PhoneNumber();
                            phoneNumber.setCallingCode(ls.get("Dial"));
                            phoneNumber.setCallingCodeWithPrefix("+" + ls.get("Dial"));
                            phoneNumber.setCountryName(ls.get("name"));
                            phoneNumber.setCountryCodeISOAlpha2(ls.get("ISO3166-1-Alpha-2").toLowerCase());
                            phoneNumberList.add(phoneNumber);
                        }
                        // The list is sorted by PhoneNumber's natural ordering. The task returns
                        // null and onPostExecute does nothing, so callers see the result only by
                        // reading the fields afterwards.
                        Collections.sort(phoneNumberList);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(List<String> resultList) {
                    }
                }.execute();

            }
        });

    }

    public String getCountryName(String countryAbrevation) {

        // Every "+" is removed and the rest is lowercased, so "+GB" and "gb" both look up "gb".
        // Before the load ends this returns "". After it, an unknown code gets null from the map.
        countryAbrevation = countryAbrevation.replace("+", "");
        String countryName = "";
        if (countryMap != null) {
            countryName = countryMap.get(countryAbrevation.toLowerCase());
        } else {
            countryName = "";
        }
        return countryName;
    }

    /**
     * Names match without regard to case, so "United Kingdom" and "UNITED KINGDOM" both give "gb".
     * Returns "" before the load ends and null for an unknown name.
     */
    public String getCountryCodeByName(String countryName) {
        String countryCode = "";
        if (countryMapByName != null) {
            countryCode = countryMapByName.get(countryName.toLowerCase());
        } else {
            countryCode = "";
        }
        return countryCode;
    }

    /**
     * Returns the dial code with its "+" prefix, so "GB" gives "+44". Returns "" before the load
     * ends and null for an unknown code.
     */
    public String getCountryPhoneNumberByCountryCode(String inputcountrycode) {
        String countrycode = "";
        if (countryMapByCodeNumber != null) {
            countrycode = countryMapByCodeNumber.get(inputcountrycode.toLowerCase());
        } else {
            countrycode = "";
        }
        return countrycode;
    }

    public String getCurrencyISOCode() {
        return currencyISOCode;
    }

    public void setCurrencyISOCode(String currencyISOCode) {
        this.currencyISOCode = currencyISOCode;
    }

    public PrinterClass getPrinterClass() {
        return printerClass;
    }

    public void setPrinterClass(PrinterClass printerClass) {
        this.printerClass = printerClass;
    }

    public int getSelectedPrintOption() {
        return selectedPrintOption;
    }

    public void setSelectedPrintOption(int selectedPrintOption) {
        this.selectedPrintOption = selectedPrintOption;
    }

    public List<LanguageDialog> getAvailableLanguages(List<Language> list, Context mContext) {

        if (listOfLanguages == null) {
            listOfLanguages = new ArrayList<>();
        }
        listOfLanguages.clear();

        int lIndex = 0;

        // A null list, or one with at most one entry, gives English alone, whatever that single
        // entry is.
        if (null == list || list.size() <= 1) {
            listOfLanguages.add(new LanguageDialog(0, R.drawable.gb, "English", "en"));
            return listOfLanguages;
        } else if (null != list && list.size() > 1) {
            // lIndex advances once per input language, including cultures other than en-US, my-MM
            // and ar-AE, which add nothing. my-MM adds two entries, at lIndex and lIndex + 1. For
            // example, [en-US, my-MM] gives English at 0, Burmese Unicode at 1 and Burmese Zawgyi
            // at 2, while [en-US, fr-FR, ar-AE] gives English at 0 and Arabic at 2.
            for (Language language : list) {

                if (language.getCultureName().equalsIgnoreCase("en-US")) {
                    listOfLanguages.add(new LanguageDialog(lIndex, R.drawable.gb, "English", "en"));
                } else if (language.getCultureName().equalsIgnoreCase("my-MM")) {
                    listOfLanguages.add(new LanguageDialog(lIndex, R.drawable.mm, "Burmese Unicode", "my"));
                    listOfLanguages.add(new LanguageDialog(lIndex + 1, R.drawable.mm, "Burmese Zawgyi", "mm"));
                } else if (language.getCultureName().equalsIgnoreCase("ar-AE")) {
                    listOfLanguages.add(new LanguageDialog(lIndex, R.drawable.ae, "Arabic", "ar"));
                }

                lIndex++;
            }
            return listOfLanguages;

        } else {
            return listOfLanguages;
        }
    }

    public void setClientLocation(Location location) {
        // ClientInfo is created on the first call and reused after that. Each call replaces the
        // location and reads device brand, OS and mobile network operators from DeviceInfoUtil
        // again.
        if (clientInfo == null) {
            clientInfo = new ClientInfo();
        }
        clientInfo.setLocation(location);
        clientInfo.setDeviceBrand(DeviceInfoUtil.getDeviceWithBrand());
        clientInfo.setDeviceOS(DeviceInfoUtil.getDeviceOSWithVersion());
        clientInfo.setDeviceMobileNetworkProviders(DeviceInfoUtil.getMobileNetworkOperator());

    }

    public ClientInfo getClientLocation() {

        // null until setClientLocation has been called at least once.
        if (clientInfo != null) {
            return clientInfo;
        } else {
            return null;
        }
    }
}
