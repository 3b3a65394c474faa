/*
 * Launches a card payment by filling a My2c2pSDK object from values collected through chained
 * setters and starting My3DSActivity for a result. Callers create it with the host Activity, call
 * any setters they need in any order, then call build(). Nothing is sent until build() runs, and
 * no setter checks its input, so any field left unset goes out with its default.
 */
package utils.payment2c2p;

import android.app.Activity;
import android.content.Intent;

import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;

public class CardPaymentUtils {
    private Activity mContext;
    private String secretKey = "";
    private String merchantID = "";
    private String uniqueTransactionCode = "";
    private String desc = "";
    /**
     * Defaults to 1.0 when setAmount is never called, so a build without it still charges that
     * amount.
     */
    private Double amount = 1.0;
    private String currencyCode = "";
    private String my2c2pKey = "";
    /**
     * Passed to startActivityForResult; the host Activity sees this value as requestCode in
     * onActivityResult, so each caller sets a code it can tell apart from its other requests.
     */
    private int REQUEST_SDK = 0;
    private String phoneNumber = "";
    private boolean productionMode = false;


    public CardPaymentUtils(Activity context) {
        this.mContext = context;
    }



    public CardPaymentUtils setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public CardPaymentUtils setProductionMode(boolean productionMode) {
        this.productionMode = productionMode;
        return this;
    }

    public CardPaymentUtils setAmount(Double amount) {
        this.amount = amount;
        return this;
    }

    public CardPaymentUtils set2c2pGenerateKey(String my2c2pKey) {
        this.my2c2pKey = my2c2pKey;
        return this;
    }

    public CardPaymentUtils setRequestCode(int requestCode) {
        REQUEST_SDK = requestCode;
        return this;
    }

    public CardPaymentUtils setMerchantID(String merchantID) {
        this.merchantID = merchantID;
        return this;
    }

    public CardPaymentUtils setUniqueTransactionCode(String uniqueTransactionCode) {
        this.uniqueTransactionCode = uniqueTransactionCode;
        return this;
    }

    public CardPaymentUtils setDescription(String desc) {
        this.desc = desc;
        return this;
    }

    public CardPaymentUtils setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public CardPaymentUtils setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * Each call builds a new SDK object and starts a new activity, so calling twice starts two
     * payment screens.
     */
    public void build() {
        card2C2PPayment();
    }
    private void card2C2PPayment() {
        // Values are copied from this object when this method runs, so setter calls made after
        // build() have no effect on a payment already started.
        My2c2pSDK my2c2pSDK = new My2c2pSDK(my2c2pKey);

        my2c2pSDK.merchantID = merchantID;
        my2c2pSDK.secretKey = secretKey;
        my2c2pSDK.productionMode = productionMode;
        my2c2pSDK.uniqueTransactionCode = uniqueTransactionCode;
        my2c2pSDK.desc = desc;
        my2c2pSDK.amount = amount;
        // These settings are fixed for every payment: the payment UI is on, only credit card is
        // offered, card storing is off and 3DS is requested with "Y".
        my2c2pSDK.paymentUI = true;
        my2c2pSDK.currencyCode = currencyCode;
        my2c2pSDK.mobileNo = phoneNumber;
        my2c2pSDK.paymentOption = My2c2pSDK.PaymentOption.CREDIT_CARD;
        my2c2pSDK.enableStoreCard = false;
        // The five user-defined fields always carry the same constant references rather than
        // anything from the caller.
        my2c2pSDK.userDefined1 = "ref1";
        my2c2pSDK.userDefined2 = "ref2";
        my2c2pSDK.userDefined3 = "ref3";
        my2c2pSDK.userDefined4 = "ref4";
        my2c2pSDK.userDefined5 = "ref5";
        my2c2pSDK.request3DS = "Y";

        Intent intent = new Intent(mContext, My3DSActivity.class);
        // Putting the SDK object into the Intent requires it to be Serializable or Parcelable; the
        // extra is stored under the key "My2c2pSDK".
        intent.putExtra("My2c2pSDK",my2c2pSDK);
        mContext.startActivityForResult(intent,REQUEST_SDK);
    }
}
