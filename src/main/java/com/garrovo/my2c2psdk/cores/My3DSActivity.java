/*
 * Runs a payment screen that takes a parcelled My2c2pSDK request from the launching intent and
 * returns a My2c2pResponse under the "Response" extra. onCreate loads the private key and picks
 * one of two paths: a UI layout with a merchant header, a payment option list and a restarted
 * loader that posts merchant details, or a non-UI layout hosting one payment fragment. onResume
 * then checks the request, in UI mode only, and ends the activity with status "F" on the first
 * failing check. ActivityHandler fills the merchant header from merchantInfo and paymentOption and
 * dismisses the progress dialog. Fragments steer the flow through pushFragment, routeToNextStep,
 * showPaymentOptionsIfMany, cancelTransaction and finishWithError.
 */
package com.garrovo.my2c2psdk.cores;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.PaymentUtils;
import com.garrovo.my2c2psdk.payment.MobilePaymentFragment;
import com.garrovo.my2c2psdk.payment.NonUiPaymentFragment;
import com.garrovo.my2c2psdk.payment.PaymentOptionFragment;
import com.garrovo.my2c2psdk.model.Country;
import com.garrovo.my2c2psdk.model.MerchantDetailRequest;
import com.garrovo.my2c2psdk.model.MerchantInfo;
import com.garrovo.my2c2psdk.model.MerchantPaymentOption;
import com.garrovo.my2c2psdk.utils.DialogUtils;
import com.garrovo.my2c2psdk.utils.ImageLoader;
import com.garrovo.my2c2psdk.utils.MobilePaymentUtils;
import com.garrovo.my2c2psdk.utils.SdkException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class My3DSActivity extends FragmentActivity {

    /**
     * Request taken from the intent. onCreate overwrites its version and cardType, and in tokenize
     * mode its amount and codes. A null value makes onResume finish with code "201".
     */
    My2c2pSDK m2C2PSDK;
    private Button cancelButton;

    private LinearLayout paymentMethodDetailsLayout;
    private LinearLayout invoiceNoLayout;
    private LinearLayout amountLayout;
    private LinearLayout processingLayout;
    private RelativeLayout productDetailsLayout;
    /**
     * A non-empty value at the end of onResume ends the activity. onCreate sets it to "Invalid
     * My2c2pKey" when key setup throws, so even a request that passes every check is rejected,
     * with an empty response code.
     */
    private String errorMessage = "";
    private TextView productDetailsText;
    private TextView invoiceNoText;
    private TextView amountText;
    private TextView merchantNameText;
    private TextView addressText;
    private TextView contactEmailText;
    private TextView payingToTitleText;
    private ImageView merchantIconView;
    /**
     * Built in onCreate and shown before the loader starts. Handler message 1 or onDestroy
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the latest PaymentOptionFragment made by showPaymentOptions, so handler message 0
     * updates the instance that is currently shown.
     */
    PaymentOptionFragment paymentOptionFragment;
    /**
     * Read by handler message 0, routeToNextStep and showPaymentOptionsIfMany. Until it is
     * assigned, both routing methods treat it as "many options".
     */
    MerchantPaymentOption paymentOption;
    MerchantInfo merchantInfo;
    /**
     * Messages posted here run on the looper of the thread that creates the activity, normally the
     * main thread, so the view updates in handleMessage are made on the thread that owns the
     * views.
     */
    final ActivityHandler handler = new ActivityHandler(this);

    /**
     * Static with a weak reference, so a queued message does not keep a destroyed activity
     * reachable.
     */
    static final class ActivityHandler extends Handler {
        private final WeakReference<My3DSActivity> activityRef;

        public ActivityHandler(My3DSActivity fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            My3DSActivity activity = activityRef.get();
            if (activity != null) {
                // Message 0 assumes the UI layout is bound and that merchantInfo, paymentOption
                // and paymentOptionFragment are all set before it is sent.
                if (msg.what == 0) {
                    activity.merchantNameText.setText(activity.merchantInfo.getMerchant().getTradingName());
                    activity.addressText.setText(activity.merchantInfo.getMerchant().getAddress());
                    // The email is inserted into a format string resource, using Locale.US for the
                    // formatting.
                    activity.contactEmailText.setText(String.format(Locale.US, activity.getString(R.string.my2c2pSDK_contact_email), activity.merchantInfo.getMerchant().getEmail()));
                    ImageLoader.getInstance(activity).load(activity.merchantInfo.getMerchant().getLogoUrl(), activity.merchantIconView);
                    activity.paymentOptionFragment.updatePaymentOptions(activity.paymentOption.getPaymentOptionList(), true);
                } else if (msg.what == 1) {
                    // Message 1 dismisses the dialog only while the activity is not finishing and
                    // the dialog is still showing.
                    if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request may come nested under "My2c2pSDKBundle" or directly in the intent extras.
        // The nested bundle is tried first.
        Bundle bundle = getIntent().getBundleExtra("My2c2pSDKBundle");

        if (bundle == null) {
            bundle = getIntent().getExtras();
        }

        if (bundle != null) {
            // If neither bundle holds "My2c2pSDK", no layout is set and onResume finishes with
            // code "201".
            m2C2PSDK = bundle.getParcelable("My2c2pSDK");

            if (m2C2PSDK != null) {
                errorMessage = "";

                try {
                    // A bad key throws SdkException or StringIndexOutOfBoundsException. Both skip
                    // all later setup, so no layout is set and errorMessage takes the key error.
                    My2c2pConfig.initPK(this, m2C2PSDK.privateKey);
                    // Copies the request's production flag into the shared config, which
                    // createPaymentOptionLoaderCallbacks later reads for the endpoint URL.
                    My2c2pConfig.getInstance(this).isProductionMode = m2C2PSDK.productionMode;
                    progressDialog = DialogUtils.getProgressDialog(My3DSActivity.this);

                    // UI mode shows merchant and order details plus a list of payment options. Its
                    // card type is always OPEN_LOOP, whatever the caller set.
                    if (m2C2PSDK.paymentUI) {
                        m2C2PSDK.version = "9.4";
                        m2C2PSDK.cardType = My2c2pSDK.CardType.OPEN_LOOP;
                        setContentView(R.layout.activity_my2c2p_3ds_payment_ui);

                        paymentMethodDetailsLayout = (LinearLayout) findViewById(R.id.ll_paymentMethodDetails);
                        invoiceNoLayout = (LinearLayout) findViewById(R.id.ll_invoiceNoDetails);
                        amountLayout = (LinearLayout) findViewById(R.id.ll_amountDetails);
                        processingLayout = (LinearLayout) findViewById(R.id.ll_payment_processing);
                        productDetailsLayout = (RelativeLayout) findViewById(R.id.rl_productDetails);
                        productDetailsText = (TextView) findViewById(R.id.tv_productDetails);
                        invoiceNoText = (TextView) findViewById(R.id.tv_invoiceNo);
                        amountText = (TextView) findViewById(R.id.tv_amount);
                        merchantNameText = (TextView) findViewById(R.id.tv_merchant_name);
                        addressText = (TextView) findViewById(R.id.tv_address);
                        contactEmailText = (TextView) findViewById(R.id.tv_contact_email);
                        payingToTitleText = (TextView) findViewById(R.id.tv_paying_to_title);
                        merchantIconView = (ImageView) findViewById(R.id.iv_merchant_icon);
                        cancelButton = (Button) findViewById(R.id.btn_cancel);
                        // The listener gets this activity, so a cancel tap can reach the
                        // activity's methods.
                        cancelButton.setOnClickListener(new My3DSClickListener(My3DSActivity.this));
                        // The option list fragment is added before the header fields are filled.
                        // Its option data arrives later through handler message 0.
                        showPaymentOptions();

                        paymentMethodDetailsLayout.setVisibility(View.VISIBLE);
                        setProcessingVisibility(View.VISIBLE);
                        productDetailsText.setText(m2C2PSDK.desc);
                        invoiceNoText.setText(m2C2PSDK.uniqueTransactionCode);

                        // Locale.US with %.2f gives two decimals with a dot, e.g. 12.5 becomes
                        // "12.50" and 3.456 becomes "3.46".
                        String amount = String.format(Locale.US, "%.2f", m2C2PSDK.amount);
                        if(amount.indexOf(",")!=-1)
                            amount = amount.replace(",", ".");

                        // The numeric currency code is turned into a display prefix by
                        // Country.getcurrency, giving "<currency> 12.50".
                        amountText.setText(Country.getcurrency(m2C2PSDK.currencyCode) + " " + amount);

                        // Tokenizing without authorization hides the product, invoice and amount
                        // rows and clears amount, uniqueTransactionCode and storedCardUniqueID.
                        // The loader request built next therefore carries 0.0 and empty strings.
                        if (m2C2PSDK.tokenizeWithoutAuthorization) {
                            payingToTitleText.setText(getResources().getString(R.string.my2c2pSDK_paying_tokenize));
                            productDetailsLayout.setVisibility(View.GONE);
                            invoiceNoLayout.setVisibility(View.GONE);
                            amountLayout.setVisibility(View.GONE);
                            m2C2PSDK.amount = 0.0;
                            m2C2PSDK.uniqueTransactionCode = "";
                            m2C2PSDK.storedCardUniqueID = "";
                        }

                        // Loader id 4 is restarted rather than reused, so the request is rebuilt
                        // from the current field values each time onCreate runs.
                        getSupportLoaderManager().restartLoader(4, null, createPaymentOptionLoaderCallbacks());
                    } else {
                        m2C2PSDK.version = "9.4";

                        // In non-UI mode CLOSED_LOOP is chosen only for an installment transaction
                        // whose installmentType is LOAN_CARD. Every other case gets OPEN_LOOP.
                        if (m2C2PSDK.ippTransaction && m2C2PSDK.installmentType.equals(My2c2pSDK.InstallmentType.LOAN_CARD))
                            m2C2PSDK.cardType = My2c2pSDK.CardType.CLOSED_LOOP;
                        else
                            m2C2PSDK.cardType = My2c2pSDK.CardType.OPEN_LOOP;

                        setContentView(R.layout.activity_my2c2p_3ds_payment_non_ui);

                        // Mobile payment requests get MobilePaymentFragment, which also receives
                        // paymentChannel as a Serializable. All others get NonUiPaymentFragment
                        // with just the request.
                        if (MobilePaymentUtils.isMobilePayment(m2C2PSDK)) {
                            MobilePaymentFragment mobilePaymentFragment = new MobilePaymentFragment();
                            // The local bundle is reused for fragment arguments, because the
                            // intent bundle is not needed after the request is read.
                            bundle = new Bundle();
                            bundle.putParcelable("My2c2pSDK", m2C2PSDK);
                            bundle.putSerializable("PaymentChannel", m2C2PSDK.paymentChannel);
                            mobilePaymentFragment.setArguments(bundle);
                            showFragment(mobilePaymentFragment);
                        } else {
                            NonUiPaymentFragment nonUiPaymentFragment = new NonUiPaymentFragment();
                            bundle = new Bundle();
                            bundle.putParcelable("My2c2pSDK", m2C2PSDK);
                            nonUiPaymentFragment.setArguments(bundle);
                            showFragment(nonUiPaymentFragment);
                        }
                    }

                } catch (SdkException e) {
                    errorMessage = "Invalid My2c2pKey";
                    e.printStackTrace();
                } catch (StringIndexOutOfBoundsException e) {
                    errorMessage = "Invalid My2c2pKey";
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Drops the view and request references. The dialog is dismissed before super.onDestroy so
        // it is not left attached to a window that is going away.
        m2C2PSDK = null;
        cancelButton = null;
        paymentMethodDetailsLayout = null;
        invoiceNoLayout = null;
        amountLayout = null;
        processingLayout = null;
        productDetailsLayout = null;
        errorMessage = null;
        productDetailsText = null;
        invoiceNoText = null;
        amountText = null;
        merchantNameText = null;
        addressText = null;
        contactEmailText = null;
        payingToTitleText = null;
        merchantIconView = null;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after each return to the foreground. A missing request ends the
        // activity here before any field is read.
        if (m2C2PSDK == null) {
            finishWithError("201", "My2c2pSDK param is not set", null);
            return;
        }

        //Validation get param
        String errorResponse = "";

        // Only UI mode is checked. Non-UI requests end here only through the key error left in
        // errorMessage by onCreate.
        if (m2C2PSDK.paymentUI) {
            // Tokenize mode checks three things in order: merchantID empty gives "03", secretKey
            // empty gives "99", and a given request3DS other than Y, N or F (any case) gives "99".
            if (m2C2PSDK.tokenizeWithoutAuthorization) {
                // Tokenize without Authorization
                if (PaymentUtils.isEmpty(m2C2PSDK.merchantID)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_merchantID);
                    errorResponse = "03";
                } else if (PaymentUtils.isEmpty(m2C2PSDK.secretKey)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
                    errorResponse = "99";
                } else if (PaymentUtils.isNotEmpty(m2C2PSDK.request3DS) && !(m2C2PSDK.request3DS.equalsIgnoreCase("Y") || m2C2PSDK.request3DS.equalsIgnoreCase("N") || m2C2PSDK.request3DS.equalsIgnoreCase("F"))) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_request3DS);
                    errorResponse = "99";
                }
            } else {
                // An else-if chain, so only the first failing check sets the message and code.
                if (PaymentUtils.isEmpty(m2C2PSDK.merchantID)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_merchantID);
                    errorResponse = "03";
                } else if (PaymentUtils.isEmpty(m2C2PSDK.desc)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_description);
                    errorResponse = "303";
                } else if (PaymentUtils.isEmpty(m2C2PSDK.uniqueTransactionCode)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_uniqueTransactionCode);
                    errorResponse = "412";
                } else if (PaymentUtils.isNotEmpty(m2C2PSDK.uniqueTransactionCode) && m2C2PSDK.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE) && !(m2C2PSDK.currencyCode.equalsIgnoreCase("702") || m2C2PSDK.currencyCode.equalsIgnoreCase("764") || m2C2PSDK.currencyCode.equalsIgnoreCase("458")) && m2C2PSDK.uniqueTransactionCode.length() > 12) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_12);
                    errorResponse = "501";
                } else if (PaymentUtils.isNotEmpty(m2C2PSDK.uniqueTransactionCode) && m2C2PSDK.uniqueTransactionCode.length() > 20) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_20);
                    errorResponse = "501";
                } else if (PaymentUtils.isNotEmpty(m2C2PSDK.uniqueTransactionCode) && !PaymentUtils.isEmptyString(m2C2PSDK.uniqueTransactionCode)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_special);
                    errorResponse = "501";
                } else if (PaymentUtils.isEmpty(m2C2PSDK.currencyCode)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_currencyCode);
                    errorResponse = "406";
                } else if (m2C2PSDK.amount <= 0) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_amount);
                    errorResponse = "13";
                } else if (PaymentUtils.isNotEmpty(m2C2PSDK.storedCardUniqueID) && PaymentUtils.isEmpty(m2C2PSDK.pan) && !m2C2PSDK.paymentUI) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_pan);
                    errorResponse = "03";
                } else if (PaymentUtils.isEmpty(m2C2PSDK.secretKey)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
                    errorResponse = "99";
                } else if ((m2C2PSDK.paymentOption.equals(My2c2pSDK.PaymentOption.ALL) || m2C2PSDK.paymentOption.equals(My2c2pSDK.PaymentOption.INSTALLMENT) || m2C2PSDK.paymentOption.equals(My2c2pSDK.PaymentOption.CREDIT_CARD_INSTALLMENT)) && PaymentUtils.isNotEmpty(m2C2PSDK.installmentPeriodFilter) && m2C2PSDK.installmentPeriodFilter.matches("\\d+([\\d,]?\\d)*(\\\\d+)?") == false) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_installment_period_filter);
                    errorResponse = "9084";
                }
            }
        }

        // Also catches the key error from onCreate. In that case, if no check above replaced it,
        // the response code passed on is still the empty string.
        if (PaymentUtils.isNotEmpty(errorMessage)) {
            finishWithError(errorResponse, errorMessage, null);
        }
    }

    /**
     * Back presses are ignored, so the activity ends only through cancelTransaction or
     * finishWithError.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Replaces the content of fragment_holder with no animation. The fragment is tagged, and its
     * back stack entry named, with its simple class name.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_holder, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Each call builds a new PaymentOptionFragment from the current request and slides it in from
     * the left. Old instances stay reachable through the back stack entries.
     */
    private void showPaymentOptions() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("My2c2pSDK", m2C2PSDK);

        paymentOptionFragment = new PaymentOptionFragment();
        paymentOptionFragment.setArguments(bundle);

        Fragment fragment = paymentOptionFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.fragment_holder, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Shows the progress dialog and builds the merchant detail request from the current request
     * fields. Any exception is printed and the method returns null instead of callbacks.
     */
    private LoaderManager.LoaderCallbacks<JSONObject> createPaymentOptionLoaderCallbacks() {
        try {
            String url;
            // Production mode uses the config's production payment option URL. Otherwise the test
            // URL is used.
            if (m2C2PSDK.productionMode)
                url = My2c2pConfig.getInstance(this).apiMerchantPaymentOptionUrlProd;
            else
                url = My2c2pConfig.getInstance(this).apiMerchantPaymentOptionUrl;

            // The dialog is shown only if it is not already showing. Handler message 1 dismisses
            // it.
            if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            MerchantDetailRequest merchantDetailRequest = new MerchantDetailRequest();
            // The request version "1.4" is separate from the "9.4" written into the request in
            // onCreate. The timestamp is sent empty.
            merchantDetailRequest.setVersion("1.4");
            merchantDetailRequest.setTimeStamp("");
            merchantDetailRequest.setMerchantID(m2C2PSDK.merchantID);
            merchantDetailRequest.setAmount(m2C2PSDK.amount);
            merchantDetailRequest.setUniqueTransactionCode(m2C2PSDK.uniqueTransactionCode);
            merchantDetailRequest.setCurrencyCode(m2C2PSDK.currencyCode);
            merchantDetailRequest.setInterestType(m2C2PSDK.interestType);
            merchantDetailRequest.setPaymentOption(m2C2PSDK.paymentOption.getOptionName());
            merchantDetailRequest.setRequest3DS(m2C2PSDK.request3DS);
            merchantDetailRequest.setStoredCardUniqueID(m2C2PSDK.storedCardUniqueID);
            merchantDetailRequest.setRecurring(m2C2PSDK.recurring);
            merchantDetailRequest.setInvoicePrefix(m2C2PSDK.invoicePrefix);
            merchantDetailRequest.setPromotion(m2C2PSDK.promotion);
            merchantDetailRequest.setTokenizeWithoutAuthorization(m2C2PSDK.tokenizeWithoutAuthorization);
            merchantDetailRequest.setProductCode(m2C2PSDK.productCode);
            merchantDetailRequest.setInstallmentPeriodFilter(m2C2PSDK.installmentPeriodFilter);
            merchantDetailRequest.setUseStoredCardOnly(m2C2PSDK.useStoredCardOnly);
            merchantDetailRequest.setCardHolderEmail(m2C2PSDK.cardHolderEmail);
            merchantDetailRequest.setSubMerchantList(m2C2PSDK.subMerchantList);


            // Parameters
            Map<String, String> parameters = new HashMap<String, String>();
            // The loader gets two form values: "api_format" set to "json", and "merchant_details"
            // holding the request's built string.
            parameters.put("api_format", "json");
            parameters.put("merchant_details", merchantDetailRequest.build());

            // This activity is passed in both of the first two arguments, together with the
            // parameters and the chosen URL.
            return new MerchantDetailLoader(My3DSActivity.this, My3DSActivity.this, parameters, url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * processingLayout is bound only in UI mode, so in non-UI mode this call does nothing.
     */
    public final void setProcessingVisibility(int visibility) {
        if (processingLayout != null)
            processingLayout.setVisibility(visibility);
    }

    /**
     * Ends the activity with status "F". resDesc and resCode from jsonObject, when present,
     * replace the passed message and code. RESULT_OK is set even for failures, so callers must
     * read the status in the response.
     */
    public final void finishWithError(String errorCode, String errorMessage, JSONObject jsonObject) {
        try {
            Intent intent = new Intent();
            My2c2pResponse m2C2PResponse = new My2c2pResponse();
            m2C2PResponse.setStatus("F");
            m2C2PResponse.setRespCode(errorCode);
            m2C2PResponse.setFailReason(errorMessage);

            if (jsonObject != null) {
                if (jsonObject.has("resDesc"))
                    m2C2PResponse.setFailReason(jsonObject.getString("resDesc"));

                if (jsonObject.has("resCode"))
                    m2C2PResponse.setRespCode(jsonObject.getString("resCode"));
            }

            intent.putExtra("Response", m2C2PResponse);
            setResult(RESULT_OK, intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slides in from the right, the opposite direction of showPaymentOptions. It is also added to
     * the back stack under the fragment's class name.
     */
    public final void pushFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.replace(R.id.fragment_holder, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * With exactly one payment option there is no list to return to, so the transaction is
     * cancelled. Otherwise, including when options are not loaded yet, the list is shown again.
     */
    public final void routeToNextStep() {
        if (paymentOption != null && paymentOption.getPaymentOptionList().size() == 1) {
            cancelTransaction();
        } else {
            showPaymentOptions();
        }
    }

    /**
     * Uses the same test as routeToNextStep, but a single option leaves the current screen in
     * place instead of cancelling.
     */
    public final void showPaymentOptionsIfMany() {
        if (paymentOption == null || paymentOption.getPaymentOptionList().size() != 1) {
            showPaymentOptions();
        }
    }

    /**
     * Cancellation returns status "C", code "301" and RESULT_CANCELED. This is the only exit in
     * this class that uses RESULT_CANCELED.
     */
    public final void cancelTransaction() {
        Intent cancelIntent = new Intent();
        My2c2pResponse m2C2PResponse = new My2c2pResponse();
        m2C2PResponse.setStatus("C");
        m2C2PResponse.setRespCode("301");
        m2C2PResponse.setFailReason("The transaction is canceled");
        cancelIntent.putExtra("Response", m2C2PResponse);
        setResult(RESULT_CANCELED, cancelIntent);
        finish();
    }

    /**
     * Returns null until merchantInfo is assigned.
     */
    public final MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    /**
     * Returns null until paymentOption is assigned.
     */
    public final MerchantPaymentOption getPaymentOption() {
        return paymentOption;
    }

}
