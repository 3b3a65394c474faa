/*
 * Backs the payment screens hosted by My3DSActivity: it checks the payment settings, builds and
 * encrypts the request, and handles what comes back. A screen first calls validatePaymentFields or
 * validateTokenizeFields, which check the My2c2pSDK settings held in sdk, leave errorMessage and
 * resCode set, and fill hashValue. createPaymentLoader or createSecureLoader then turns those
 * settings into PaymentRequest XML, encrypts it, and hands it with a base URL to a loader
 * callback. Results from request code 2 finish the host, show a failure dialog, or start a status
 * inquiry. Failures go to the host through deliverResult, and MessageHandler closes the progress
 * dialog.
 */
package com.garrovo.my2c2psdk.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.View;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;
import com.garrovo.my2c2psdk.connections.ConnectionHelper;
import com.garrovo.my2c2psdk.cores.My2c2pConfig;
import com.garrovo.my2c2psdk.cores.My2c2pResponse;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.model.MerchantInfo;
import com.garrovo.my2c2psdk.model.MerchantPaymentOption;
import com.garrovo.my2c2psdk.model.SubMerchant;
import com.garrovo.my2c2psdk.secure.ui.SecureEditText;
import com.garrovo.my2c2psdk.utils.CardTypeDetector;
import com.garrovo.my2c2psdk.utils.DialogUtils;
import com.garrovo.my2c2psdk.utils.SdkException;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils.formatAmount;
import static com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils.htmlEncode;
import static com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils.isEmpty;
import static com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils.isNotEmpty;

/**
 * Package-private base for the payment screens. onCreate must run before the other methods,
 * because it fills sdk, merchantInfo, merchantPaymentOption and progressDialog, and every
 * getActivity() cast assumes the host is a My3DSActivity.
 */
class PaymentFragment extends Fragment {
    /**
     * Created in onCreate. The three loader factories show it, and it is dismissed by
     * MessageHandler on a message with what == 0 or in onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * Set in onCreate from My2c2pSDK.copyOf of the "My2c2pSDK" argument. Validation and
     * buildPaymentXml change its fields in place: desc gets truncated and storeCard is forced on
     * for recurring payments.
     */
    protected My2c2pSDK sdk;
    /**
     * Sent as the <hashValue> tag. The validate methods set it from sdk.hashValue when that is
     * supplied, and otherwise compute it with HMAC-SHA1. Below version 8 it keeps its previous
     * value, "" on a new instance.
     */
    protected String hashValue = "";
    /**
     * Read only by onResume, which looks at its respCode and openURL entries for the 123 channel.
     */
    protected JSONObject response;
    /**
     * Static, so every instance of this class shares it. Each onCreate resets it to false, and
     * MessageHandler routes the host to its next step while it is true.
     */
    protected static boolean isRedirecting = false;

    /**
     * Results of validation: an empty errorMessage means the checks passed. The validate methods
     * never clear errorMessage on entry and test isEmpty(errorMessage) as they go, so they rely on
     * the "" that onCreate leaves in it. After a failure, resCode is "99" for a failed check or
     * "501" for an exception.
     */
    protected String errorMessage = null, resCode = "";
    /**
     * Taken from the host activity in onCreate, alongside merchantInfo.
     */
    protected MerchantPaymentOption merchantPaymentOption;
    /**
     * Taken from the host in onCreate. When it is null, onActivityResult follows the
     * immediate-close path without consulting the merchant's redirect setting.
     */
    protected MerchantInfo merchantInfo;

    /**
     * One handler per fragment, built in the field initializer so it exists before any loader
     * callback can post to it.
     */
    final MessageHandler handler = new MessageHandler(this);

    /**
     * Builds the {"encrypted": ..., "key": ...} object used for each secure field.
     * buildSecurePayJson calls it with two empty strings as the default for a field that has no
     * input.
     */
    private static JSONObject createEncryptedPair(String encryptedValue, String terminalKey) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("encrypted", encryptedValue);
        jsonObject.put("key", terminalKey);
        return jsonObject;
    }

    /**
     * Returns the value unchanged unless PaymentUtils.isEmpty reports it empty, in which case it
     * returns "". XML tags therefore get empty content for unset fields.
     */
    private static String getValue(String value) {
        return isEmpty(value) ? "" : value;
    }

    /**
     * Produces one flat PaymentRequest element whose child tags come in a fixed order. Only desc,
     * panBank and cardholderName pass through htmlEncode; every other value is appended as it is.
     */
    private String buildPaymentXml() {
        // A recurring payment always sends storeCard as Y. This writes to sdk itself, so the flag
        // stays set after the build.
        sdk.storeCard = sdk.recurring ? true : sdk.storeCard;

        StringBuilder b = new StringBuilder();
        b.append("<PaymentRequest>");
        b.append("<version>").append(getValue(sdk.version)).append("</version>");

        // Builds a twelve-digit timestamp from two-digit day, month, year, hour (24-hour), minute
        // and second. Locale.US keeps the digits ASCII whatever the device locale.
        final SimpleDateFormat dateformat = new SimpleDateFormat("ddMMyyHHmmss", Locale.US);
        b.append("<timeStamp>").append(getValue(dateformat.format(new Date()))).append("</timeStamp>");
        b.append("<merchantID>").append(getValue(sdk.merchantID)).append("</merchantID>");
        b.append("<subMerchantID>").append(getValue(sdk.subMerchantID)).append("</subMerchantID>");
        b.append("<uniqueTransactionCode>").append(getValue(sdk.uniqueTransactionCode)).append("</uniqueTransactionCode>");
        b.append("<desc>").append(getValue(htmlEncode(sdk.desc))).append("</desc>");
        // Uses the same formatAmount call as the hash computation in the validate methods, so the
        // amount sent matches the amount that was hashed.
        b.append("<amt>").append(formatAmount(sdk.currencyCode, sdk.amount)).append("</amt>");
        b.append("<currencyCode>").append(getValue(sdk.currencyCode)).append("</currencyCode>");
        b.append("<pan>").append(getValue(sdk.pan)).append("</pan>");
        b.append("<expiry>");
        b.append("<month>").append(getValue(sdk.cardExpireMonth)).append("</month>");
        b.append("<year>").append(getValue(sdk.cardExpireYear)).append("</year>");
        b.append("</expiry>");
        b.append("<storeCardUniqueID>").append(getValue(sdk.storedCardUniqueID)).append("</storeCardUniqueID>");
        b.append("<securityCode>").append(getValue(sdk.securityCode)).append("</securityCode>");
        // The client IP tag is always sent empty.
        b.append("<clientIP>").append("").append("</clientIP>");
        b.append("<panCountry>").append(getValue(sdk.panCountry)).append("</panCountry>");
        b.append("<panBank>").append(getValue(htmlEncode(sdk.panBank))).append("</panBank>");
        b.append("<cardholderName>").append(getValue(htmlEncode(sdk.cardHolderName))).append("</cardholderName>");
        b.append("<cardholderEmail>").append(getValue(sdk.cardHolderEmail)).append("</cardholderEmail>");
        b.append("<payCategoryID>").append(getValue(sdk.payCategoryID)).append("</payCategoryID>");
        b.append("<userDefined1>").append(getValue(sdk.userDefined1)).append("</userDefined1>");
        b.append("<userDefined2>").append(getValue(sdk.userDefined2)).append("</userDefined2>");
        b.append("<userDefined3>").append(getValue(sdk.userDefined3)).append("</userDefined3>");
        b.append("<userDefined4>").append(getValue(sdk.userDefined4)).append("</userDefined4>");
        b.append("<userDefined5>").append(getValue(sdk.userDefined5)).append("</userDefined5>");
        b.append("<storeCard>").append(sdk.storeCard ? "Y" : "N").append("</storeCard>");

        b.append("<ippTransaction>").append(sdk.ippTransaction ? "Y" : "N").append("</ippTransaction>");
        // A value of -1 means unset and gives an empty tag. For example, installmentPeriod 6 is
        // written as "6" and -1 as "". recurringInterval and recurringCount follow the same rule.
        b.append("<installmentPeriod>").append(sdk.installmentPeriod == -1 ? "" : sdk.installmentPeriod).append("</installmentPeriod>");
        b.append("<interestType>").append(getValue(sdk.interestType)).append("</interestType>");
        b.append("<recurring>").append(sdk.recurring ? "Y" : "N").append("</recurring>");
        b.append("<invoicePrefix>").append(getValue(sdk.invoicePrefix)).append("</invoicePrefix>");
        // Recurring and accumulate amounts use the payment currency's formatting, like the main
        // amount.
        b.append("<recurringAmount>").append(formatAmount(sdk.currencyCode, sdk.recurringAmount)).append("</recurringAmount>");
        b.append("<allowAccumulate>").append(sdk.allowAccumulate ? "Y" : "N").append("</allowAccumulate>");
        b.append("<maxAccumulateAmt>").append(formatAmount(sdk.currencyCode, sdk.maxAccumulateAmt)).append("</maxAccumulateAmt>");
        b.append("<recurringInterval>").append(sdk.recurringInterval == -1 ? "" : sdk.recurringInterval).append("</recurringInterval>");
        b.append("<recurringCount>").append(sdk.recurringCount == -1 ? "" : sdk.recurringCount).append("</recurringCount>");
        b.append("<chargeNextDate>").append(getValue(sdk.chargeNextDate)).append("</chargeNextDate>");
        b.append("<promotion>").append(getValue(sdk.promotion)).append("</promotion>");
        b.append("<hashValue>").append(getValue(hashValue)).append("</hashValue>");
        b.append("<request3DS>").append(getValue(sdk.request3DS)).append("</request3DS>");
        // The credit card channel is sent as an empty tag; any other channel sends its
        // getChannelName(). sdk.paymentChannel must be non-null here and throughout the class.
        b.append("<paymentChannel>").append(getValue(sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD) ? "" : sdk.paymentChannel.getChannelName())).append("</paymentChannel>");
        b.append("<hostedCardInfo>").append(getValue(sdk.hostedCardInfo)).append("</hostedCardInfo>");
        b.append("<statementDescriptor>").append(getValue(sdk.statementDescriptor)).append("</statementDescriptor>");
        b.append("<agentCode>").append(getValue(sdk.agentCode)).append("</agentCode>");
        b.append("<channelCode>").append(getValue(sdk.channelCode)).append("</channelCode>");
        b.append("<paymentExpiry>").append(getValue(sdk.paymentExpiry)).append("</paymentExpiry>");
        b.append("<mobileNo>").append(getValue(sdk.mobileNo)).append("</mobileNo>");
        // Device type and SDK version are fixed literals, while osVersion comes from the running
        // Android API level.
        b.append("<deviceType>").append(getValue("A")).append("</deviceType>");
        b.append("<sdkVersion>").append(getValue("3.5.5")).append("</sdkVersion>");
        b.append("<paymentUI>").append(sdk.paymentUI ? "Y" : "N").append("</paymentUI>");
        b.append("<mobilePaymentData>").append(getValue(sdk.mobilePaymentData)).append("</mobilePaymentData>");
        b.append("<tokenizeWithoutAuthorization>").append(sdk.tokenizeWithoutAuthorization ? "Y" : "N").append("</tokenizeWithoutAuthorization>");
        b.append("<osVersion>").append(Build.VERSION.SDK_INT).append("</osVersion>");
        b.append("<productCode>").append(getValue(sdk.productCode)).append("</productCode>");
        // installmentType must be non-null, because its name is read before getValue sees it.
        b.append("<installmentType>").append(getValue(sdk.installmentType.getInstallmentTypeName())).append("</installmentType>");
        b.append("<samsungPayServiceId>").append(getValue(sdk.samsungPayServiceId)).append("</samsungPayServiceId>");

        // The list element is written only when at least one sub merchant is present, and null
        // entries are skipped. Attribute values are appended as they are, with amount using the
        // SubMerchant's own string form rather than formatAmount.
        if (sdk.subMerchantList != null && sdk.subMerchantList.size() > 0) {
            b.append("<subMerchantList>");
            for (SubMerchant subMerchant : sdk.subMerchantList) {
                if (subMerchant != null) {
                    b.append("<subMerchant merchantID=\"").append(subMerchant.getMerchantID()).append("\" uniqueTransactionCode=\"").append(subMerchant.getUniqueTransactionCode()).append("\" amt=\"").append(subMerchant.getAmount()).append("\" desc=\"").append(subMerchant.getDesc()).append("\" />");
                }
            }
            b.append("</subMerchantList>");
        }

        b.append("<accountNo>").append(getValue(sdk.accountNo)).append("</accountNo>");
        b.append("<cardPin>").append(getValue(sdk.cardPin)).append("</cardPin>");
        // The closing tag must stay last, because the whole string is encrypted as one payload by
        // the loader factories.
        b.append("</PaymentRequest>");
        return b.toString();
    }

    /**
     * Follows the same steps as createPaymentLoader, but sends the inquiry XML and answers through
     * InquiryResponseCallback. When key setup or encryption fails, deliverResult asks the host to
     * finish with an error, and the method still goes on to build and return the callback.
     */
    private LoaderManager.LoaderCallbacks<JSONObject> createInquiryLoader(String xmlData) {

        // A key already held by My2c2pConfig takes precedence. sdk.privateKey is used only to
        // initialise the config when that key is empty.
        final String privateKey = My2c2pConfig.getInstance(getActivity()).privateKey;
        if (isEmpty(privateKey)) {
            try {
                My2c2pConfig.initPK(getActivity(), sdk.privateKey);
            } catch (SdkException e) {
                deliverResult("201", "Invalid My2c2pKey", null);
            }
        }

        // Show loading animation window
        if (isAdded() && progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();

        // Ends up holding just "payment_xml", or nothing when encryption throws.
        Map<String, String> parameters = new HashMap<>();
        try {
            // Encrypt the payment xml and put into the parameters
            parameters.put("payment_xml", ConnectionHelper.encryptPayload(getActivity(), xmlData.getBytes()));
        } catch (Exception e) {
            deliverResult("501", e.getMessage(), null);
        }

        // productionMode selects baseUrlProd; otherwise the test baseUrl is used.
        String baseUrl = sdk.productionMode ? My2c2pConfig.getInstance(getActivity()).baseUrlProd : My2c2pConfig.getInstance(getActivity()).baseUrl;
        return new InquiryResponseCallback(PaymentFragment.this, getActivity(), parameters, baseUrl);
    }

    /**
     * Builds a PaymentInquiryReq for the current uniqueTransactionCode with version "7.0" and
     * loads it through createInquiryLoader. The hash is HMAC-SHA1 of merchantID followed by the
     * invoice number, keyed with secretKey. For example, merchantID "M1" and invoice "INV9" hash
     * the message "M1INV9".
     */
    private void startInquiry() {
        final String invoiceNo = sdk.uniqueTransactionCode;
        final String hash = PaymentUtils.hmacSha1(sdk.merchantID + invoiceNo, sdk.secretKey);

        // A non-blank sdk.inquiryHashValue replaces the computed hash. trim() requires that field
        // to be non-null. Values are inserted without escaping.
        String xmlData = String.format(Locale.US,
                "<PaymentInquiryReq><invoiceNo>%s</invoiceNo><merchantID>%s</merchantID><version>%s</version><hashValue>%s</hashValue></PaymentInquiryReq>",
                getValue(invoiceNo), getValue(sdk.merchantID), getValue("7.0"),
                getValue(!sdk.inquiryHashValue.trim().isEmpty() ? sdk.inquiryHashValue : hash));
        // restartLoader with id 1 replaces any earlier loader under that id, so each inquiry runs
        // fresh instead of returning a previous result.
        getActivity().getSupportLoaderManager().restartLoader(1, null, createInquiryLoader(xmlData));
    }

    /**
     * Create a Json data from SecureEditText view
     *
     * @param cardNoView      Card No View
     * @param cvvView         Security Code View
     * @param expiryDateView  Expiry Date View
     * @param pinCardNoView   Pin Code View
     * @return the secure json data
     */
    protected final String buildSecurePayJson(SecureEditText cardNoView, SecureEditText cvvView, SecureEditText expiryDateView, SecureEditText pinCardNoView) {
        // Any failure, including a secure-text list shorter than the indexes read, lands in the
        // catch below.
        try {

            // All five entries start as empty pairs, so the resulting JSON always carries all five
            // keys even when a view is null or holds no data.
            JSONObject cardNumber = createEncryptedPair("", "");
            JSONObject cvv = createEncryptedPair("", "");
            JSONObject expiryMonth = createEncryptedPair("", "");
            JSONObject expiryYear = createEncryptedPair("", "");
            JSONObject pinCard = createEncryptedPair("", "");


            // If position 0 = encrypted data,
            // then position 1 will be terminal key
            if (cardNoView != null) {
                // getSecureText(false) returns an empty list when there is nothing to send;
                // otherwise this code reads two entries from it.
                ArrayList<String> cardNoData = cardNoView.getSecureText(false);
                if (cardNoData.size() > 0)
                    cardNumber = createEncryptedPair(cardNoData.get(0), cardNoData.get(1));
            }
            if (cvvView != null) {
                ArrayList<String> cvvData = cvvView.getSecureText(false);
                if (cvvData.size() > 0)
                    cvv = createEncryptedPair(cvvData.get(0), cvvData.get(1));
            }

            if (pinCardNoView != null) {
                ArrayList<String> pinCardData = pinCardNoView.getSecureText(false);
                if (pinCardData.size() > 0)
                    pinCard = createEncryptedPair(pinCardData.get(0), pinCardData.get(1));
            }

            // Expiry date data will be encrypted in a special format
            ArrayList<String> expiryDateData = expiryDateView.getSecureText(true);
            // The expiry view is dereferenced without a null check, so callers must pass it. Its
            // getSecureText(true) list needs four entries, which give separate month and year
            // pairs.
            if (expiryDateData.size() > 0) {
                /*
                 * Position 0 = encrypted month, 1 = terminal key
                 * Position 2 = encrypted year, 3 = terminal key
                 */
                expiryMonth = createEncryptedPair(expiryDateData.get(0), expiryDateData.get(1));
                expiryYear = createEncryptedPair(expiryDateData.get(2), expiryDateData.get(3));
            }

            // Output shape:
            // {"cardnumber":{...},"cvv":{...},"month":{...},"year":{...},"pin":{...}}, each inner
            // object having "encrypted" and "key".
            JSONObject finalObject = new JSONObject();
            finalObject.put("cardnumber", cardNumber);
            finalObject.put("cvv", cvv);
            finalObject.put("month", expiryMonth);
            finalObject.put("year", expiryYear);
            finalObject.put("pin", pinCard);

            return finalObject.toString();
        } catch (Exception e) {
            // On any exception the host is told to finish with code 501, and callers receive "" as
            // the JSON.
            deliverResult("501", "Invalid securePay json", null);
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Return the response to the My3DSActivity
     *
     * @param respCode    Response Code
     * @param failReason  Fail Reason
     * @param jsonBody    Json Body
     */
    protected final void deliverResult(String respCode, String failReason, JSONObject jsonBody) {
        ((My3DSActivity) getActivity()).finishWithError(respCode, failReason, jsonBody);
    }

    /**
     * Checks that every secure input field in the layout is a SecureEditText.
     *
     * @param rootView    Root View
     */
    protected final boolean checkSecureFields(View rootView) {
        // Tests six layout ids in a fixed order, and only the first failing id is reported. A
        // missing view fails too, because findViewById then returns null and null instanceof
        // anything is false.
        String errorMessage = null;

        // Check all SecureEditText control is valid or not
        if (!(rootView.findViewById(R.id.et_cardNo) instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_cardNo");
        else if (!(rootView.findViewById(R.id.et_cvv) instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_cvv");
        else if (!(rootView.findViewById(R.id.et_cvv2) instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_cvv2");
        else if (!(rootView.findViewById(R.id.et_expiryDate) instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_expiryDate");
        else if (!(rootView.findViewById(R.id.et_storedCardExpiryDate) instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_storedCardExpiryDate");
        else if (!(rootView.findViewById(R.id.et_pin) instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_pin");

        // Reports with code 501 through the host and returns false, so the caller can stop
        // building the screen.
        if (errorMessage != null) {
            deliverResult("501", errorMessage, null);
            return false;
        }

        return true;
    }

    /**
     * Checks that every given secure input field is a SecureEditText.
     */
    protected final boolean checkSecureInputs(SecureEditText cardNoEditText, SecureEditText cvvEditText, SecureEditText cvv2EditText, SecureEditText expiryEditText, SecureEditText storedCardExpiryDateEditText, SecureEditText cashCardPinEditText) {
        // The parameters are already typed SecureEditText, so each instanceof test is false only
        // for a null argument. In effect the method reports the first null input, in argument
        // order, using its layout id name.
        String errorMessage = null;

        // Check all SecureEditText control is valid or not
        if (!(cardNoEditText instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_cardNo");
        else if (!(cvvEditText instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_cvv");
        else if (!(cvv2EditText instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_cvv2");
        else if (!(expiryEditText instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_expiryDate");
        else if (!(storedCardExpiryDateEditText instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_storedCardExpiryDate");
        else if (!(cashCardPinEditText instanceof SecureEditText))
            errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_secure_edit_text, "et_pin");

        if (errorMessage != null) {
            deliverResult("501", errorMessage, null);
            return false;
        }

        return true;
    }

    /**
     * Handles only request code 2; results for any other request code are ignored apart from the
     * super call.
     */
    @Override
    public void onActivityResult(int requestId, int resultCode, Intent data) {
        super.onActivityResult(requestId, resultCode, data);

        // Without merchantInfo, the behaviour matches the immediate-redirect branch below: any
        // result finishes the host unless a 123 payment asks for an inquiry.
        if (requestId == 2) {
            if (merchantInfo == null) {
                if (data != null) {
                    // The Response extra must be present when data is non-null, because
                    // getRespCode() is called on it without a check.
                    My2c2pResponse response = data.getParcelableExtra("Response");
                    // An inquiry starts only for the 123 channel when both the response code and
                    // the response's payment channel equal "003". In every other case the result
                    // passes straight to the host.
                    if (sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE) && response.getRespCode().equals("003")) {

                        // Case 1: Inquiry
                        if (response.getPaymentChannel().equals("003")) {
                            // The host stays open while the inquiry loader runs, and its result
                            // arrives through InquiryResponseCallback.
                            startInquiry();
                        }

                        // Case 2: return the result
                        else {
                            getActivity().setResult(resultCode, data);
                            getActivity().finish();
                        }
                    } else {
                        getActivity().setResult(resultCode, data);
                        getActivity().finish();
                    }
                } else {
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                }
            } else {
                // With immediate redirect, each outcome either finishes the host with the incoming
                // result or starts an inquiry. No dialog is shown on this path.
                if (merchantInfo.getMerchant().getAutoRedirectImmediate()) {     // Immediate redirect auto close page
                    if (data != null) {
                        My2c2pResponse response = data.getParcelableExtra("Response");
                        if (sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE) && response.getRespCode().equals("003")) {

                            // Case 1: Inquiry
                            if (response.getPaymentChannel().equals("003")) {
                                startInquiry();
                            }

                            // Case 2: return the result
                            else {
                                getActivity().setResult(resultCode, data);
                                getActivity().finish();
                            }
                        } else {
                            getActivity().setResult(resultCode, data);
                            getActivity().finish();
                        }
                    } else {
                        getActivity().setResult(resultCode, data);
                        getActivity().finish();
                    }
                } else {        // Delay redirect manual close page

                    // Response codes 00, 001 and 000 close the page
                    if (data != null) {
                        My2c2pResponse response = data.getParcelableExtra("Response");
                        // Response codes "00", "001" and "000" finish the host with the result.
                        // Every other code keeps the page open.
                        if (response.getRespCode().equals("00") || response.getRespCode().equals("001") || response.getRespCode().equals("000")) {
                            getActivity().setResult(resultCode, data);
                            getActivity().finish();
                        }

                        // Otherwise start an inquiry for 123 or show the fail reason
                        else {
                            if (sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE) && response.getRespCode().equals("003")) {

                                // Case 1: Inquiry
                                if (response.getPaymentChannel().equals("003")) {
                                    // Starts the same inquiry as the other two branches, under the
                                    // same 123 and "003" conditions.
                                    startInquiry();
                                }

                                // Case 2: show the fail reason
                                else {
                                    // The host stays open after the dialog, so the user can retry
                                    // or close the page.
                                    DialogUtils.showDialog(getActivity(), response.getFailReason());
                                }
                            } else {
                                DialogUtils.showDialog(getActivity(), response.getFailReason());
                            }
                        }
                    } else {
                        // A null result always finishes the host, even on the manual-close path.
                        getActivity().setResult(resultCode, data);
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in a set order: the redirect flag is reset, the host's merchant data is
        // read, sdk is set, and errorMessage is cleared before any validation can run.
        super.onCreate(savedInstanceState);
        isRedirecting = false;

        merchantInfo = ((My3DSActivity) getActivity()).getMerchantInfo();
        merchantPaymentOption = ((My3DSActivity) getActivity()).getPaymentOption();

        // Without arguments sdk stays null, which triggers the 201 error below.
        if (getArguments() != null) {
            final My2c2pSDK sdk = getArguments().getParcelable("My2c2pSDK");
            this.sdk = My2c2pSDK.copyOf(sdk);
        }

        // deliverResult asks the host to finish, but onCreate keeps running, so the dialog is
        // still created.
        if (this.sdk == null)
            deliverResult("201", "My2c2pSDK param is not set", null);

        // The empty string is what lets the first isEmpty(errorMessage) guard in validation pass.
        errorMessage = "";

        progressDialog = DialogUtils.getProgressDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        // Drops the settings, the response and the validation results when the fragment is
        // destroyed.
        sdk = null;
        response = null;
        hashValue = errorMessage = resCode = null;

        // Dismiss the loading animation window
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // The dialog is dismissed before the reference is dropped, so a visible dialog is not left
        // attached to the window.
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, including coming back from another app or page.
        super.onResume();

        // Only 123 case will be handled here
        if (response != null && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE)) {
            // Missing keys default to "", so an absent openURL counts as empty and no inquiry
            // starts.
            String respCode = response.optString("respCode", ""),
                    openURL = response.optString("openURL", "");

            // Start an inquiry when the response asked to open a URL
            if (respCode.equals("1001") && isNotEmpty(openURL))
                startInquiry();
        }
    }

    /**
     * Pass null to build and encrypt the request from the current sdk settings. A non-null
     * argument is treated as already encrypted and sent unchanged. Key setup and encryption
     * failures go through deliverResult, and a callback is still returned.
     */
    protected final LoaderManager.LoaderCallbacks<JSONObject> createPaymentLoader(String encryptedPaymentXML) {
        final String privateKey = My2c2pConfig.getInstance(getActivity()).privateKey;

        // Init the private key if it is empty
        if (isEmpty(privateKey)) {
            try {
                My2c2pConfig.initPK(getActivity(), sdk.privateKey);
            } catch (SdkException e) {
                deliverResult("201", "Invalid My2c2pKey", null);
            }
        }

        // Show loading animation window
        if (isAdded() && progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();

        Map<String, String> parameters = new HashMap<>();

        // If encrypted payment xml is not passed, build one from the current SDK settings
        if (encryptedPaymentXML == null) {
            try {

                // Encrypt the payment xml and put into the parameters
                parameters.put("payment_xml", ConnectionHelper.encryptPayload(getActivity(), buildPaymentXml().getBytes()));
            } catch (Exception e) {
                deliverResult("501", e.getMessage(), null);
            }
        } else
            parameters.put("payment_xml", encryptedPaymentXML);

        String baseUrl = sdk.productionMode ? My2c2pConfig.getInstance(getActivity()).baseUrlProd : My2c2pConfig.getInstance(getActivity()).baseUrl;
        // The callback receives the normal (non-secure) base URL chosen above by productionMode.
        return new PaymentResponseCallback(PaymentFragment.this, getActivity(), parameters, baseUrl);
    }

    /**
     * Validates the SDK settings for a payment and computes the hash value.
     *
     * @return <code>true</code> if no validation error was found, else <code>false</code>.
     */
    protected final boolean validatePaymentFields() {
        // Stays 0 when the version fails to parse. That case already sets errorMessage, so every
        // later section, guarded by isEmpty(errorMessage), is skipped.
        double sdkVersion = 0;
        try {
            try {
                // For example, "8.3" parses to 8.3, while "abc" or "" throws and is caught right
                // below.
                sdkVersion = Double.parseDouble(sdk.version);
            } catch (Exception e) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_version);
                resCode = "";
                e.printStackTrace();
            }

            // Truncate the payment description if exceed length
            sdk.desc = sdk.desc.length() > 46 ? sdk.desc.substring(0, 46) + "..." : sdk.desc;

            // For the common validation, they will be validated first and return the error
            if (isEmpty(errorMessage)) {

                // A single else-if chain, so only the first failing check sets a message.
                if (isEmpty(sdk.version)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_version);
                } else if (isEmpty(sdk.merchantID)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_merchantID);
                } else if (isEmpty(sdk.uniqueTransactionCode)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_uniqueTransactionCode);
                } else if (isNotEmpty(sdk.uniqueTransactionCode) && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE) && !sdk.currencyCode.equalsIgnoreCase("702") && !sdk.currencyCode.equalsIgnoreCase("764") && !sdk.currencyCode.equalsIgnoreCase("458") && sdk.uniqueTransactionCode.length() > 12) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_12);
                } else if (isNotEmpty(sdk.uniqueTransactionCode) && sdk.uniqueTransactionCode.length() > 20) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_20);
                } else if (isNotEmpty(sdk.uniqueTransactionCode) && !PaymentUtils.isEmptyString(sdk.uniqueTransactionCode)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_special);
                } else if (isEmpty(sdk.desc)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_description);
                } else if (isNotEmpty(sdk.statementDescriptor) && sdk.statementDescriptor.length() > 20) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_statement_descriptor_length);
                } else if (isNotEmpty(sdk.statementDescriptor) && !PaymentUtils.isEmptyString(sdk.statementDescriptor)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_statement_descriptor_special);
                } else if (isEmpty(sdk.amount)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_amount);
                } else if (sdk.amount <= 0) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_amount);
                } else if (isEmpty(sdk.currencyCode)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_currencyCode);
                } else if (!isEmpty(sdk.request3DS) && !sdk.request3DS.equalsIgnoreCase("Y") && !sdk.request3DS.equalsIgnoreCase("N") && !sdk.request3DS.equalsIgnoreCase("F") && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_request3DS);
                }

                // Version 8.3 and non credit card channels skip the security code checks
                else if (sdkVersion == 8.3 || !sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD)) {

                }

                else if (isNotEmpty(sdk.securityCode) && !sdk.securityCode.matches("\\d+(\\.\\d+)?") && !sdk.paymentUI) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_securityCode);
                } else if (isNotEmpty(sdk.securityCode) && !(sdk.securityCode.length() >= 3 && sdk.securityCode.length() <= 4) && !sdk.paymentUI) { // check whether security code's length is 3 to 4.
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_length_securityCode);
                }

                // Each section clears resCode on failure, and the final step replaces it with
                // "99".
                if (!isEmpty(errorMessage)) {
                    resCode = "";
                }
            }

            // If no stored card, then common fields will be validated
            if (isEmpty(errorMessage) && isEmpty(sdk.storedCardUniqueID)) {

                // If sdk version is below 8.0 and stored card is empty, throw invalid version error
                if (sdkVersion < 8)
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_non_stored_version80);

                // Only credit card and KBZ channels have card fields to check, except on version 8.3
                else if (sdkVersion == 8.3 || !(sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD) || sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.KBZ))) {

                }

                else if (isEmpty(sdk.pan) && !sdk.paymentUI) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_pan);
                } else if (!(sdk.pan.length() >= 14 && sdk.pan.length() <= 19) && !sdk.paymentUI) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_length_pan);
                } else if (!PaymentUtils.isValidLuhn(sdk.pan) && !sdk.paymentUI && sdk.cardType.equals(My2c2pSDK.CardType.OPEN_LOOP)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_pan);
                } else if ((isEmpty(sdk.cardExpireMonth) && !sdk.paymentUI) && !CardTypeDetector.getInstance().detectCardType(sdk.pan).equals(CardTypeDetector.CardType.UPOP)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_expiryMonth);
                } else if (!(sdk.cardExpireMonth.matches("\\d+(\\.\\d+)?") && sdk.cardExpireMonth.length() == 2 && !(Integer.parseInt(sdk.cardExpireMonth) < 0) && !(Integer.parseInt(sdk.cardExpireMonth) > 12)) && !sdk.paymentUI && !CardTypeDetector.getInstance().detectCardType(sdk.pan).equals(CardTypeDetector.CardType.UPOP)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryMonth);
                } else if ((isEmpty(sdk.cardExpireYear) && !sdk.paymentUI) && !CardTypeDetector.getInstance().detectCardType(sdk.pan).equals(CardTypeDetector.CardType.UPOP)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_expiryYear);
                } else if (!(sdk.cardExpireYear.matches("\\d+(\\.\\d+)?") && sdk.cardExpireYear.length() == 4) && !sdk.paymentUI && !CardTypeDetector.getInstance().detectCardType(sdk.pan).equals(CardTypeDetector.CardType.UPOP)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryYear);
                } else if ((!sdk.cardExpireYear.matches("\\d+(\\.\\d+)?") || sdk.cardExpireYear.length() == 4) && !PaymentUtils.isYearValid(sdk.cardExpireYear) && !sdk.paymentUI && !CardTypeDetector.getInstance().detectCardType(sdk.pan).equals(CardTypeDetector.CardType.UPOP)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryYear);
                } else if (!PaymentUtils.isValidExpiryDate(sdk.cardExpireMonth + sdk.cardExpireYear) && !sdk.paymentUI && !CardTypeDetector.getInstance().detectCardType(sdk.pan).equals(CardTypeDetector.CardType.UPOP)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryDate);
                }

                else if (isEmpty(sdk.cardHolderName)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderName);
                } else if (sdkVersion >= 8 && !isEmpty(sdk.cardHolderEmail) && !PaymentUtils.isValidEmail(sdk.cardHolderEmail)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_cardHolderEmail);
                }

                else if (isEmpty(sdk.panCountry)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_panCountry);
                }

                if (!isEmpty(errorMessage)) {
                    resCode = "";
                }
            }

            //If the transaction is an installment transaction, then the transaction part of the SDK will be verified
            if (isEmpty(errorMessage) && sdk.ippTransaction) {
                if (sdkVersion < 8.2) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_version82);
                    resCode = "";
                } else if (sdk.installmentPeriod == -1) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_installmentPeriod);
                    resCode = "";
                } else if (isEmpty(sdk.interestType)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_interestType);
                    resCode = "";
                } else if (!(sdk.interestType.equalsIgnoreCase("C") || sdk.interestType.equalsIgnoreCase("M"))) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_interestType);
                    resCode = "";
                }
            }

            // If the transaction is a recurring transaction, then the transaction part of the SDK will be verified
            if (isEmpty(errorMessage) && sdk.recurring) {
                if (sdkVersion < 8) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_recurring_version80);
                    resCode = "";
                } else if (isEmpty(sdk.invoicePrefix)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_invoicePrefix);
                    resCode = "";
                } else if (isEmpty(sdk.recurringAmount)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_recurringAmount);
                    resCode = "";
                } else if (sdk.recurringAmount <= 0) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_recurringAmount);
                    resCode = "";
                } else if (sdk.recurringInterval == -1) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_recurringInterval);
                    resCode = "";
                } else if (sdk.recurringInterval > 365) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_recurringInterval);
                    resCode = "";
                } else if (sdk.recurringCount == -1) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_recurringCount);
                    resCode = "";
                } else if (sdk.allowAccumulate && isEmpty(sdk.maxAccumulateAmt)) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_maxAccumulateAmount);
                    resCode = "";
                } else if (sdk.allowAccumulate && sdk.maxAccumulateAmt <= 0) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_maxAccumulateAmount);
                    resCode = "";
                }
            }

            // If current sdk version >= 8.0, hash value will be calculated
            if (isEmpty(errorMessage)) {
                // Below version 8 no hash is set, and hashValue keeps its earlier content.
                if (sdkVersion >= 8) {
                    // A caller-supplied hash is used as it is. Otherwise the hash is HMAC-SHA1 of
                    // merchantID, uniqueTransactionCode and the formatted amount joined together,
                    // keyed with secretKey. For example, "M1", "T100" and a formatted amount A
                    // give the message "M1T100A".
                    if (isEmpty(sdk.hashValue)) {
                        if (isEmpty(sdk.secretKey)) {
                            errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
                            resCode = "";
                        } else {
                            String amount = PaymentUtils.formatAmount(sdk.currencyCode, sdk.amount);
                            hashValue = PaymentUtils.hmacSha1(sdk.merchantID + sdk.uniqueTransactionCode + amount, sdk.secretKey);
                        }
                    } else
                        hashValue = sdk.hashValue;
                }


                // Start to validate stored card
                if (isEmpty(errorMessage)) {
                    // A stored card id with a version below 8 is rejected.
                    if (isNotEmpty(sdk.storedCardUniqueID) && sdkVersion < 8) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_stored_version80);
                        resCode = "";
                    }
                }

                // Non credit card channels need version 8.4 or later
                if (isEmpty(errorMessage) && !sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD) && sdkVersion < 8.4 && !sdk.paymentUI) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_version84);
                    resCode = "";
                }

                // Production mode below Android KitKat
                if (android.os.Build.VERSION.SDK_INT < 19 && sdk.productionMode && isEmpty(errorMessage) && (sdkVersion == 8.3 || sdkVersion >= 8.4) && !sdk.paymentUI) {
                    if (sdkVersion == 8.3) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_prod_mpu_version83);
                        resCode = "";
                    } else if (sdkVersion >= 8.4 && !sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD) && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.MPU)) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_prod_mpu_version83);
                        resCode = "";
                    }
                }

                // Start to validate 123
                if (isEmpty(errorMessage) && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE)) {
                    // 123 payments need version 9, an agent code, a cardholder name and a valid,
                    // non-empty email.
                    if (sdkVersion < 9) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_123_version90);
                        resCode = "";
                    } else if (isEmpty(sdk.agentCode)) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_counter_agent_code_empty);
                        resCode = "";
                    } else if (isEmpty(sdk.cardHolderName)) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderName);
                        resCode = "";
                    } else if (isEmpty(sdk.cardHolderEmail)) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderEmail);
                        resCode = "";
                    } else if (!isEmpty(sdk.cardHolderEmail) && !PaymentUtils.isValidEmail(sdk.cardHolderEmail)) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_cardHolderEmail);
                        resCode = "";
                    }
                }

                // Start to validate master pass
                if (isEmpty(errorMessage) && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.MASTER_PASS) && sdkVersion < 9) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_master_pass_version90);
                    resCode = "";
                }

                // Start to validate samsung pay
                if (isEmpty(errorMessage) && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.SAMSUNG_PAY)) {
                    // Samsung Pay needs version 9.1 and a service id. The merchant name is
                    // required only without paymentUI.
                    if (sdkVersion < 9.1) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_samsung_pay_version91);
                        resCode = "";
                    } else if (isEmpty(sdk.samsungPayServiceId)) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_samsung_pay_service_id);
                        resCode = "";
                    } else if (isEmpty(sdk.samsungPayMerchantName) && !sdk.paymentUI) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_samsung_pay_merchant_name);
                        resCode = "";
                    }
                }

                // Start to validate GCash
                if (isEmpty(errorMessage) && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.GCASH)) {
                    // GCash needs a non-empty account number that matches the numeric pattern.
                    if (isEmpty(sdk.accountNo)) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_gcash_account_no);
                        resCode = "";
                    } else if (!sdk.accountNo.matches("\\d+(\\.\\d+)?")) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_gcash_account_no);
                        resCode = "";
                    }
                }

                // Start to validate KBZ card pin
                if (isEmpty(errorMessage) && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.KBZ)) {
                    // For KBZ the card pin is required and must match the numeric pattern, unless
                    // paymentUI is set.
                    if (isEmpty(sdk.cardPin) && !sdk.paymentUI) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_card_pin);
                        resCode = "";
                    }
                    else if (isNotEmpty(sdk.cardPin) && !sdk.cardPin.matches("\\d+(\\.\\d+)?")&& !sdk.paymentUI) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_card_pin);
                        resCode = "";
                    }
                }

            }

            // Any failed check ends with resCode "99", replacing the "" each branch assigned.
            if (!isEmpty(errorMessage))
                resCode = "99";
        } catch (NumberFormatException e) {
            // An exception records its own message and code "501", taking the place of any check
            // result.
            e.printStackTrace();
            errorMessage = e.getMessage();
            resCode = "501";
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            resCode = "501";
        }

        // Callers read errorMessage and resCode for the failure details when this returns false.
        return isEmpty(errorMessage);
    }

    /**
     * Validates the SDK settings for tokenizing without authorization and computes the hash value.
     *
     * @return <code>true</code> if no validation error was found, else <code>false</code>.
     */
    protected final boolean validateTokenizeFields() {
        // A version that fails to parse leaves 0 here and sets the invalid-version message.
        double sdkVersion = 0;
        try {
            try {
                sdkVersion = Double.parseDouble(sdk.version);
            } catch (Exception e) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_version);
                resCode = "";
                e.printStackTrace();
            }

            // Validate Field Only Used For Tokenize Without Authorization
            if (isNotEmpty(sdk.version) && sdkVersion < 9.1) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_tokenizeWithoutAuthorization_version91);
                resCode = "";
            } else if (isEmpty(sdk.merchantID)) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_merchantID);
                // The "03" is replaced by "99" at the end, like every other code set in this
                // chain.
                resCode = "03";
            } else if (isEmpty(sdk.secretKey)) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
                resCode = "";
            } else if (isEmpty(sdk.pan) && !sdk.paymentUI) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_pan);
                resCode = "";
            } else if (!(sdk.pan.length() >= 14 && sdk.pan.length() <= 19) && !sdk.paymentUI) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_length_pan);
                resCode = "";
            } else if (!PaymentUtils.isValidLuhn(sdk.pan) && !sdk.paymentUI) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_pan);
                resCode = "";
            } else if (isEmpty(sdk.cardExpireMonth) && !sdk.paymentUI) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_expiryMonth);
                resCode = "";
            } else if (!(sdk.cardExpireMonth.matches("\\d+(\\.\\d+)?") && sdk.cardExpireMonth.length() == 2 && !(Integer.parseInt(sdk.cardExpireMonth) < 0) && !(Integer.parseInt(sdk.cardExpireMonth) > 12)) && !sdk.paymentUI) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryMonth);
                resCode = "";
            } else if (isEmpty(sdk.cardExpireYear) && !sdk.paymentUI) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_expiryYear);
                resCode = "";
            } else if (!(sdk.cardExpireYear.matches("\\d+(\\.\\d+)?") && sdk.cardExpireYear.length() == 4) && !sdk.paymentUI) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryYear);
                resCode = "";
            } else if (!(sdk.cardExpireYear.matches("\\d+(\\.\\d+)?") && sdk.cardExpireYear.length() != 4) && !PaymentUtils.isYearValid(sdk.cardExpireYear) && !sdk.paymentUI) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryYear);
                resCode = "";
            } else if (!PaymentUtils.isValidExpiryDate(sdk.cardExpireMonth + sdk.cardExpireYear) && !sdk.paymentUI) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryDate);
                resCode = "";
            } else if (isEmpty(sdk.cardHolderName)) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderName);
                resCode = "";
            } else if (!isEmpty(sdk.cardHolderEmail) && !PaymentUtils.isValidEmail(sdk.cardHolderEmail)) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_cardHolderEmail);
                resCode = "";
            } else if (!isEmpty(sdk.request3DS) && !sdk.request3DS.equalsIgnoreCase("Y") && !sdk.request3DS.equalsIgnoreCase("N") && !sdk.request3DS.equalsIgnoreCase("F")) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_request3DS);
                resCode = "";
            }

            // When errorMessage is still empty here, the version is at least 9.1, so the version
            // test always passes. The hash uses amount and uniqueTransactionCode, as in payment
            // validation.
            if (isEmpty(errorMessage) && sdkVersion >= 8) {
                if (isEmpty(sdk.hashValue)) {
                    if (isEmpty(sdk.secretKey)) {
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
                        resCode = "";
                    } else {
                        String amount = PaymentUtils.formatAmount(sdk.currencyCode, sdk.amount);
                        hashValue = PaymentUtils.hmacSha1(sdk.merchantID + sdk.uniqueTransactionCode + amount, sdk.secretKey);
                    }
                } else
                    hashValue = sdk.hashValue;
            }

            // Like the payment validation, any message ends with resCode "99", and exceptions
            // below use "501".
            if (!isEmpty(errorMessage))
                resCode = "99";
        } catch (NumberFormatException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            resCode = "501";
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            resCode = "501";
        }

        return isEmpty(errorMessage);
    }

    /**
     * Hands cancellation to the host activity's cancelTransaction.
     */
    protected final void closeSecureActivity() {
        ((My3DSActivity) getActivity()).cancelTransaction();
    }

    /**
     * Unlike createPaymentLoader, this always builds the XML from sdk, uses the secure base URLs,
     * and answers through SecurePayCallback. Failures go through deliverResult, and a callback is
     * still returned.
     */
    protected final LoaderManager.LoaderCallbacks<JSONObject> createSecureLoader() {
        final String privateKey = My2c2pConfig.getInstance(getActivity()).privateKey;

        // Init the private key if it is empty
        if (isEmpty(privateKey)) {
            try {
                My2c2pConfig.initPK(getActivity(), sdk.privateKey);
            } catch (SdkException e) {
                deliverResult("201", "Invalid My2c2pKey", null);
            }
        }

        // Show a loading animation window
        if (isAdded() && progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();

        Map<String, String> parameters = new HashMap<>();
        try {

            // Encrypt the payment xml and put into the parameters
            parameters.put("payment_xml", ConnectionHelper.encryptPayload(getActivity(), buildPaymentXml().getBytes()));
        } catch (Exception e) {
            deliverResult("501", e.getMessage(), null);
        }

        // productionMode selects baseSecureUrlProd; otherwise baseSecureUrl is used.
        String baseUrl = sdk.productionMode ? My2c2pConfig.getInstance(getActivity()).baseSecureUrlProd : My2c2pConfig.getInstance(getActivity()).baseSecureUrl;
        return new SecurePayCallback(PaymentFragment.this, getActivity(), parameters, baseUrl);
    }

    /**
     * Static class to avoid memory leak
     */
    final static class MessageHandler extends Handler {
        /**
         * A weak reference, so pending messages don't keep a destroyed fragment in memory.
         */
        private final WeakReference<PaymentFragment> activityRef;

        public MessageHandler(PaymentFragment fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Returns null once the fragment has been collected, and the message is then ignored.
            final PaymentFragment fragment = activityRef.get();

            if (fragment != null) {

                // Dismiss the loading window only when it is added
                if (msg.what == 0 && fragment.isAdded() && fragment.progressDialog != null && fragment.progressDialog.isShowing())
                    fragment.progressDialog.dismiss();

                // The static flag is checked for every message, whatever its what value. It routes
                // the host onward whenever the flag is set and the fragment still has an activity.
                if ((isRedirecting && fragment != null) && fragment.getActivity() != null)
                    ((My3DSActivity) fragment.getActivity()).routeToNextStep();
            }
        }
    }
}
