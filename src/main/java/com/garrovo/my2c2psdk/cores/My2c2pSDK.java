package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.my2c2psdk.model.SubMerchant;

import java.util.ArrayList;

/**
 * The payment request the merchant app hands to My3DSActivity: merchant keys, the transaction,
 * the chosen channel and, for payments without the SDK's screens, the payer's data.
 */
public class My2c2pSDK implements Parcelable {

    public static final Parcelable.Creator<My2c2pSDK> CREATOR = new SdkCreator();

    public String privateKey = "";
    public boolean productionMode;
    public String version = "9.4";
    public String merchantID = "";
    public String subMerchantID = "";
    public String secretKey = "";
    public String hashValue = "";
    public String inquiryHashValue = "";
    public String uniqueTransactionCode = "";
    public String desc = "";
    public double amount;
    public String currencyCode = "";
    public String statementDescriptor = "";
    public String promotion = "";
    public String productCode = "";
    public String request3DS = "";
    public boolean paymentUI;
    public PaymentOption paymentOption = PaymentOption.ALL;
    public PaymentChannel paymentChannel = PaymentChannel.CREDIT_CARD;
    public CardType cardType = CardType.OPEN_LOOP;

    public String pan = "";
    public String cardExpireMonth = "";
    public String cardExpireYear = "";
    public String securityCode = "";
    public String cardPin = "";
    public String panCountry = "";
    public String panBank = "";
    public String cardHolderName = "";
    public String cardHolderEmail = "";
    public String mobileNo = "";
    public String storedCardUniqueID = "";
    public boolean storeCard;
    public boolean enableStoreCard;
    public boolean useStoredCardOnly;
    public boolean tokenizeWithoutAuthorization;
    public String hostedCardInfo = "";
    public String securePayData = "";
    public String payCategoryID = "";

    public String userDefined1 = "";
    public String userDefined2 = "";
    public String userDefined3 = "";
    public String userDefined4 = "";
    public String userDefined5 = "";

    public boolean ippTransaction;
    public InstallmentType installmentType = InstallmentType.NORMAL;
    public int installmentPeriod = -1;
    public String interestType = "";
    public String installmentPeriodFilter = "";

    public boolean recurring;
    public String invoicePrefix = "";
    public double recurringAmount;
    public boolean allowAccumulate;
    public double maxAccumulateAmt;
    public int recurringInterval = -1;
    public int recurringCount = -1;
    public String chargeNextDate = "";

    public String agentCode = "";
    public String channelCode = "";
    public String paymentExpiry = "";
    public String accountNo = "";

    public String mobilePaymentData = "";
    public String mobilePaymentCredential = "";
    public String samsungPayServiceId = "";
    public String samsungPayMerchantName = "";

    public ArrayList<SubMerchant> subMerchantList = new ArrayList<>();

    /**
     * @param privateKey the merchant's key file content (My2c2pKey)
     */
    public My2c2pSDK(String privateKey) {
        this.privateKey = privateKey;
    }

    My2c2pSDK(Parcel in) {
        privateKey = in.readString();
        productionMode = in.readInt() != 0;
        version = in.readString();
        merchantID = in.readString();
        subMerchantID = in.readString();
        secretKey = in.readString();
        hashValue = in.readString();
        inquiryHashValue = in.readString();
        uniqueTransactionCode = in.readString();
        desc = in.readString();
        amount = in.readDouble();
        currencyCode = in.readString();
        statementDescriptor = in.readString();
        promotion = in.readString();
        productCode = in.readString();
        request3DS = in.readString();
        paymentUI = in.readInt() != 0;
        paymentOption = PaymentOption.valueOf(in.readString());
        paymentChannel = PaymentChannel.valueOf(in.readString());
        cardType = CardType.valueOf(in.readString());

        pan = in.readString();
        cardExpireMonth = in.readString();
        cardExpireYear = in.readString();
        securityCode = in.readString();
        cardPin = in.readString();
        panCountry = in.readString();
        panBank = in.readString();
        cardHolderName = in.readString();
        cardHolderEmail = in.readString();
        mobileNo = in.readString();
        storedCardUniqueID = in.readString();
        storeCard = in.readInt() != 0;
        enableStoreCard = in.readInt() != 0;
        useStoredCardOnly = in.readInt() != 0;
        tokenizeWithoutAuthorization = in.readInt() != 0;
        hostedCardInfo = in.readString();
        securePayData = in.readString();
        payCategoryID = in.readString();

        userDefined1 = in.readString();
        userDefined2 = in.readString();
        userDefined3 = in.readString();
        userDefined4 = in.readString();
        userDefined5 = in.readString();

        ippTransaction = in.readInt() != 0;
        installmentType = InstallmentType.valueOf(in.readString());
        installmentPeriod = in.readInt();
        interestType = in.readString();
        installmentPeriodFilter = in.readString();

        recurring = in.readInt() != 0;
        invoicePrefix = in.readString();
        recurringAmount = in.readDouble();
        allowAccumulate = in.readInt() != 0;
        maxAccumulateAmt = in.readDouble();
        recurringInterval = in.readInt();
        recurringCount = in.readInt();
        chargeNextDate = in.readString();

        agentCode = in.readString();
        channelCode = in.readString();
        paymentExpiry = in.readString();
        accountNo = in.readString();

        mobilePaymentData = in.readString();
        mobilePaymentCredential = in.readString();
        samsungPayServiceId = in.readString();
        samsungPayMerchantName = in.readString();

        subMerchantList = in.createTypedArrayList(SubMerchant.CREATOR);
    }

    /**
     * Returns an independent copy, or null for null.
     */
    public static My2c2pSDK copyOf(My2c2pSDK sdk) {
        if (sdk == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            sdk.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new My2c2pSDK(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(privateKey);
        dest.writeInt(productionMode ? 1 : 0);
        dest.writeString(version);
        dest.writeString(merchantID);
        dest.writeString(subMerchantID);
        dest.writeString(secretKey);
        dest.writeString(hashValue);
        dest.writeString(inquiryHashValue);
        dest.writeString(uniqueTransactionCode);
        dest.writeString(desc);
        dest.writeDouble(amount);
        dest.writeString(currencyCode);
        dest.writeString(statementDescriptor);
        dest.writeString(promotion);
        dest.writeString(productCode);
        dest.writeString(request3DS);
        dest.writeInt(paymentUI ? 1 : 0);
        dest.writeString(paymentOption.name());
        dest.writeString(paymentChannel.name());
        dest.writeString(cardType.name());

        dest.writeString(pan);
        dest.writeString(cardExpireMonth);
        dest.writeString(cardExpireYear);
        dest.writeString(securityCode);
        dest.writeString(cardPin);
        dest.writeString(panCountry);
        dest.writeString(panBank);
        dest.writeString(cardHolderName);
        dest.writeString(cardHolderEmail);
        dest.writeString(mobileNo);
        dest.writeString(storedCardUniqueID);
        dest.writeInt(storeCard ? 1 : 0);
        dest.writeInt(enableStoreCard ? 1 : 0);
        dest.writeInt(useStoredCardOnly ? 1 : 0);
        dest.writeInt(tokenizeWithoutAuthorization ? 1 : 0);
        dest.writeString(hostedCardInfo);
        dest.writeString(securePayData);
        dest.writeString(payCategoryID);

        dest.writeString(userDefined1);
        dest.writeString(userDefined2);
        dest.writeString(userDefined3);
        dest.writeString(userDefined4);
        dest.writeString(userDefined5);

        dest.writeInt(ippTransaction ? 1 : 0);
        dest.writeString(installmentType.name());
        dest.writeInt(installmentPeriod);
        dest.writeString(interestType);
        dest.writeString(installmentPeriodFilter);

        dest.writeInt(recurring ? 1 : 0);
        dest.writeString(invoicePrefix);
        dest.writeDouble(recurringAmount);
        dest.writeInt(allowAccumulate ? 1 : 0);
        dest.writeDouble(maxAccumulateAmt);
        dest.writeInt(recurringInterval);
        dest.writeInt(recurringCount);
        dest.writeString(chargeNextDate);

        dest.writeString(agentCode);
        dest.writeString(channelCode);
        dest.writeString(paymentExpiry);
        dest.writeString(accountNo);

        dest.writeString(mobilePaymentData);
        dest.writeString(mobilePaymentCredential);
        dest.writeString(samsungPayServiceId);
        dest.writeString(samsungPayMerchantName);

        dest.writeTypedList(subMerchantList);
    }

    /**
     * Whether the card's number passes the Luhn check (open loop) or is a closed-loop loan card.
     */
    public enum CardType {
        OPEN_LOOP,
        CLOSED_LOOP
    }

    /**
     * Installments on an ordinary credit card or on a loan card.
     */
    public enum InstallmentType {
        NORMAL("NORMAL"),
        LOAN_CARD("LOANCARD");

        private final String installmentTypeName;

        InstallmentType(String installmentTypeName) {
            this.installmentTypeName = installmentTypeName;
        }

        public String getInstallmentTypeName() {
            return installmentTypeName;
        }
    }

    /**
     * The payment channel, with the name the payment request carries for it.
     */
    public enum PaymentChannel {
        CREDIT_CARD("CC"),
        ONE_TWO_THREE("123"),
        MPU("MPU"),
        ALIPAY("ALIPAY"),
        UPOP("UPOP"),
        MASTER_PASS("MASTERPASS"),
        SAMSUNG_PAY("SAMSUNGPAY"),
        KCP("KCP"),
        GCASH("GCASH"),
        KBZ("KBZ");

        private final String channelName;

        PaymentChannel(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelName() {
            return channelName;
        }
    }

    /**
     * Which payment options the payment screen offers.
     */
    public enum PaymentOption {
        ALL("ALL"),
        CREDIT_CARD("CC"),
        INSTALLMENT("IPP"),
        CREDIT_CARD_INSTALLMENT("CC,IPP");

        private final String optionName;

        PaymentOption(String optionName) {
            this.optionName = optionName;
        }

        public String getOptionName() {
            return optionName;
        }
    }
}
