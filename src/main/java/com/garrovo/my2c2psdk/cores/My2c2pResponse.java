/*
 * Holds one payment response, which Gson fills through the @SerializedName keys. Every string
 * field starts as an empty string and the sub-merchant holder starts as an empty list, so keys
 * missing from the JSON keep those defaults. For Android Parcel transport, writeToParcel packs 34
 * string fields into a fixed-index array followed by the sub-merchant holder, and the Parcel
 * constructor reads them back in the same order. toString returns pretty-printed Gson JSON and
 * falls back to a hand-built field listing.
 */
package com.garrovo.my2c2psdk.cores;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.my2c2psdk.model.SubMerchant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response class that contains the values from the payment response payload.
 */
public class My2c2pResponse implements Parcelable {

    public static final String RESPONSE = "Response";

    /**
     * The JSON key is set by the annotation, not by the field name. For example, the key "amt"
     * fills amount and the key "subMerchantList" fills subMerchantHolder.
     */
    @SerializedName("version")
    private String version = "";

    @SerializedName("timeStamp")
    private String timeStamp = "";

    @SerializedName("merchantID")
    private String merchantID = "";

    @SerializedName("subMerchantID")
    private String subMerchantID = "";

    @SerializedName("respCode")
    private String respCode = "";

    @SerializedName("pan")
    private String pan = "";

    @SerializedName("amt")
    private String amount = "";

    @SerializedName("uniqueTransactionCode")
    private String uniqueTransactionCode = "";

    @SerializedName("tranRef")
    private String tranRef = "";

    @SerializedName("approvalCode")
    private String approvalCode = "";

    @SerializedName("refNumber")
    private String refNumber = "";

    @SerializedName("dateTime")
    private String dateTime = "";

    @SerializedName("eci")
    private String eci = "";

    @SerializedName("status")
    private String status = "";

    @SerializedName("failReason")
    private String failReason = "";

    @SerializedName("userDefined1")
    private String userDefined1 = "";

    @SerializedName("userDefined2")
    private String userDefined2 = "";

    @SerializedName("userDefined3")
    private String userDefined3 = "";

    @SerializedName("userDefined4")
    private String userDefined4 = "";

    @SerializedName("userDefined5")
    private String userDefined5 = "";

    @SerializedName("storeCardUniqueID")
    private String storeCardUniqueID = "";

    @SerializedName("raw")
    private String raw = "";

    @SerializedName("recurringUniqueID")
    private String recurringUniqueID = "";

    @SerializedName("hashValue")
    private String hashValue = "";

    @SerializedName("ippPeriod")
    private String ippPeriod = "";

    @SerializedName("ippInterestType")
    private String ippInterestType = "";

    @SerializedName("ippInterestRate")
    private String ippInterestRate = "";

    @SerializedName("ippMerchantAbsorbRate")
    private String ippMerchantAbsorbRate = "";

    @SerializedName("paidChannel")
    private String paidChannel = "";

    @SerializedName("paidAgent")
    private String paidAgent = "";

    @SerializedName("paymentChannel")
    private String paymentChannel = "";

    @SerializedName("backendInvoice")
    private String backendInvoice = "";

    @SerializedName("issuerCountry")
    private String issuerCountry = "";

    @SerializedName("bankName")
    private String bankName = "";

    /**
     * The JSON value under "subMerchantList" is an object whose "subMerchant" array becomes the
     * holder's list. This field starts as a holder with an empty list.
     */
    @SerializedName("subMerchantList")
    private SubMerchantHolder subMerchantHolder = new SubMerchantHolder();

    /**
     * The raw response content.
     *
     * @return String
     */
    public String getRaw() {
        return raw;
    }

    public final void setRaw(String raw) {
        this.raw = raw;
    }

    /**
     * The response code.
     *
     * @return String
     */
    public String getRespCode() {
        return respCode;
    }

    public final void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * The credit card number.
     *
     * @return String
     */
    public String getPan() {
        return pan;
    }

    /**
     * The amount paid.
     *
     * @return String
     */
    public String getAmount() {
        return amount;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The invoice number.
     *
     * @return String
     */
    public String getUniqueTransactionCode() {
        return uniqueTransactionCode;
    }

    public final void setUniqueTransactionCode(String uniqueTransactionCode) {
        this.uniqueTransactionCode = uniqueTransactionCode;
    }

    /**
     * The transaction number in the backend.
     *
     * @return String
     */
    public String getTranRef() {
        return tranRef;
    }

    /**
     * The authorization code.
     *
     * @return String
     */
    public String getApprovalCode() {
        return approvalCode;
    }

    /**
     * The RRN number.
     *
     * @return String
     */
    public String getRefNumber() {
        return refNumber;
    }

    /**
     * The transaction date and time.
     *
     * @return String
     */
    public String getDateTime() {
        return dateTime;
    }

    /**
     * The result of ECI check.
     *
     * @return String
     */
    public String getEci() {
        return eci;
    }

    /**
     * Status of the payment.
     *
     * @return String
     */
    public String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * The payment failure reason.
     *
     * @return String
     */
    public String getFailReason() {
        return failReason;
    }

    public final void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * The value of {@code userDefined1}
     *
     * @return String
     */
    public String getUserDefined1() {
        return userDefined1;
    }

    /**
     * The value of {@code userDefined2}
     *
     * @return String
     */
    public String getUserDefined2() {
        return userDefined2;
    }

    /**
     * The value of {@code userDefined3}
     *
     * @return String
     */
    public String getUserDefined3() {
        return userDefined3;
    }

    /**
     * The value of {@code userDefined4}
     *
     * @return String
     */
    public String getUserDefined4() {
        return userDefined4;
    }

    /**
     * The value of {@code userDefined5}
     *
     * @return String
     */
    public String getUserDefined5() {
        return userDefined5;
    }

    /**
     * The unique ID after storing a card.
     *
     * @return String
     */
    public String getStoreCardUniqueID() {
        return storeCardUniqueID;
    }

    /**
     * The unique ID when using a stored card payment.
     *
     * @return String
     */
    public String getRecurringUniqueID() {
        return recurringUniqueID;
    }

    /**
     * The merchant's ID.
     *
     * @return String
     */
    public String getMerchantID() {
        return merchantID;
    }

    public final void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    /**
     * The list of results from each sub merchant, or an empty list if there is none.
     *
     * @return {@code ArrayList<}{@link SubMerchant}{@code >}
     */
    public ArrayList<SubMerchant> getSubMerchantList() {

        // Returns the holder's own list, not a copy, so changes a caller makes show up in this
        // response. A new empty list is returned only when the holder or its list is null, for
        // example when a parcel carried a null holder.
        if (subMerchantHolder == null || subMerchantHolder.subMerchantList == null) {
            return new ArrayList<>();
        } else {
            return subMerchantHolder.subMerchantList;
        }
    }

    /**
     * Tracking number to track the sub merchant.
     *
     * @return String
     */
    public String getSubMerchantID() {
        return subMerchantID;
    }

    /**
     * The hash value of the response.
     *
     * @return String
     */
    public String getHashValue() {
        return hashValue;
    }

    /**
     * Returns the Interest and Installment Period on IPP (Installment Payment Plan).
     *
     * @return String
     */
    public String getIppPeriod() {
        return ippPeriod;
    }

    /**
     * Returns the IPP interest type.
     *
     * @return String
     */
    public String getIppInterestType() {
        return ippInterestType;
    }

    /**
     * Returns the IPP interest rate for Payer, from {@link #getIppPeriod()},
     *
     * @return String
     */
    public String getIppInterestRate() {
        return ippInterestRate;
    }

    /**
     * Returns the Interest Rate to for Merchant that absorbs on IPP, from {@link #getIppPeriod()},
     *
     * @return String
     */
    public String getIppMerchantAbsorbRate() {
        return ippMerchantAbsorbRate;
    }

    /**
     * The code used for Paid Channel.
     *
     * @return String
     */
    public String getPaidChannel() {
        return paidChannel;
    }

    /**
     * The agent code for the {@link #getPaidChannel() paidChannel}.
     *
     * @return String
     */
    public String getPaidAgent() {
        return paidAgent;
    }


    /**
     * The payment channel used.
     *
     * @return String
     */
    public String getPaymentChannel() {
        return paymentChannel;
    }

    /**
     * Backend Invoice
     *
     * @return String
     */
    public String getBackendInvoice() {
        return backendInvoice;
    }

    /**
     * Issuer Country
     * 
     * @return String
     */
    public String getIssuerCountry() {
        return issuerCountry;
    }

    /**
     * Bank Name
     * 
     * @return String
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<My2c2pResponse> CREATOR = new My2c2pResponseCreator();

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each index here must match the same index in the Parcel constructor; for example,
        // bankName is written at 32 and read back from data[32]. A new field needs the array size
        // of 34 raised in both places and the same new index used on each side.
        String[] parcelData = new String[34];
        parcelData[0] = respCode;
        parcelData[1] = pan;
        parcelData[2] = amount;
        parcelData[3] = uniqueTransactionCode;
        parcelData[4] = tranRef;
        parcelData[5] = approvalCode;
        parcelData[6] = refNumber;
        parcelData[7] = dateTime;
        parcelData[8] = eci;
        parcelData[9] = status;
        parcelData[10] = failReason;
        parcelData[11] = userDefined1;
        parcelData[12] = userDefined2;
        parcelData[13] = userDefined3;
        parcelData[14] = userDefined4;
        parcelData[15] = userDefined5;
        parcelData[16] = storeCardUniqueID;
        parcelData[17] = raw;
        parcelData[18] = version;
        parcelData[19] = timeStamp;
        parcelData[20] = recurringUniqueID;
        parcelData[21] = hashValue;
        parcelData[22] = merchantID;
        parcelData[23] = ippPeriod;
        parcelData[24] = ippInterestType;
        parcelData[25] = ippInterestRate;
        parcelData[26] = ippMerchantAbsorbRate;
        parcelData[27] = paidChannel;
        parcelData[28] = paidAgent;
        parcelData[29] = paymentChannel;
        parcelData[30] = backendInvoice;
        parcelData[31] = issuerCountry;
        parcelData[32] = bankName;
        parcelData[33] = subMerchantID;

        // The string array goes first and the holder second; the Parcel constructor must read them
        // in this order, or the holder read would start at the wrong position.
        dest.writeStringArray(parcelData);
        dest.writeParcelable(subMerchantHolder, flags);
    }

    /**
     * Gson calls this no-arg constructor, which keeps the empty-string and empty-list defaults for
     * keys absent from the JSON.
     */
    public My2c2pResponse() {
    }

    public My2c2pResponse(Parcel in) {
        // Parcel.readStringArray needs a destination array of exactly the written length, 34, and
        // throws if the lengths differ.
        String[] data = new String[34];

        in.readStringArray(data);
        this.respCode = data[0];
        this.pan = data[1];
        this.amount = data[2];
        this.uniqueTransactionCode = data[3];
        this.tranRef = data[4];
        this.approvalCode = data[5];
        this.refNumber = data[6];
        this.dateTime = data[7];
        this.eci = data[8];
        this.status = data[9];
        this.failReason = data[10];
        this.userDefined1 = data[11];
        this.userDefined2 = data[12];
        this.userDefined3 = data[13];
        this.userDefined4 = data[14];
        this.userDefined5 = data[15];
        this.storeCardUniqueID = data[16];
        this.raw = data[17];
        this.version = data[18];
        this.timeStamp = data[19];
        this.recurringUniqueID = data[20];
        this.hashValue = data[21];
        this.merchantID = data[22];
        this.ippPeriod = data[23];
        this.ippInterestType = data[24];
        this.ippInterestRate = data[25];
        this.ippMerchantAbsorbRate = data[26];
        this.paidChannel = data[27];
        this.paidAgent = data[28];
        this.paymentChannel = data[29];
        this.backendInvoice = data[30];
        this.issuerCountry = data[31];
        this.bankName = data[32];
        this.subMerchantID = data[33];
        // The holder is read with its own class loader so that the Parcel can find
        // SubMerchantHolder when unmarshalling.
        this.subMerchantHolder = in.readParcelable(SubMerchantHolder.class.getClassLoader());
    }

    /**
     * The time stamp of the response.
     *
     * @return String
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * The version number.
     *
     * @return String
     */
    public String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    /**
     * Wraps the sub-merchant list so the nested JSON shape {"subMerchant": [...]} maps onto it. In
     * a Parcel it travels as a typed list of SubMerchant.
     */
    static class SubMerchantHolder implements Parcelable {

        @SerializedName("subMerchant")
        private ArrayList<SubMerchant> subMerchantList;

        public SubMerchantHolder() {
            // Starting with an empty list keeps getSubMerchantList from returning null when JSON
            // does not supply the array.
            this.subMerchantList = new ArrayList<>();
        }

        public SubMerchantHolder(Parcel in) {
            // readTypedList fills an existing list, so the list must be created before the read.
            this.subMerchantList = new ArrayList<>();
            in.readTypedList(subMerchantList, SubMerchant.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the list in the form that the Parcel constructor reads back with
            // SubMerchant.CREATOR.
            dest.writeTypedList(subMerchantList);
        }

        public static final Creator<SubMerchantHolder> CREATOR = new ResponseCreator();
    }

    @Override
    public String toString() {
        // This listing is only the fallback. It omits the sub-merchant list and is replaced by
        // Gson's output whenever serialization succeeds.
        String returnString = ""
                + "\n" + "  version = \"" + version + "\""
                + "\n" + "  timeStamp = \"" + timeStamp + "\""
                + "\n" + "  merchantID = \"" + merchantID + "\""
                + "\n" + "  subMerchantID = \"" + subMerchantID + "\""
                + "\n" + "  respCode = \"" + respCode + "\""
                + "\n" + "  pan = \"" + pan + "\""
                + "\n" + "  amount = \"" + amount + "\""
                + "\n" + "  uniqueTransactionCode = \"" + uniqueTransactionCode + "\""
                + "\n" + "  tranRef = \"" + tranRef + "\""
                + "\n" + "  approvalCode = \"" + approvalCode + "\""
                + "\n" + "  refNumber = \"" + refNumber + "\""
                + "\n" + "  dateTime = \"" + dateTime + "\""
                + "\n" + "  eci = \"" + eci + "\""
                + "\n" + "  status = \"" + status + "\""
                + "\n" + "  failReason = \"" + failReason + "\""
                + "\n" + "  userDefined1 = \"" + userDefined1 + "\""
                + "\n" + "  userDefined2 = \"" + userDefined2 + "\""
                + "\n" + "  userDefined3 = \"" + userDefined3 + "\""
                + "\n" + "  userDefined4 = \"" + userDefined4 + "\""
                + "\n" + "  userDefined5 = \"" + userDefined5 + "\""
                + "\n" + "  storeCardUniqueID = \"" + storeCardUniqueID + "\""
                + "\n" + "  recurringUniqueID = \"" + recurringUniqueID + "\""
                + "\n" + "  hashValue = \"" + hashValue + "\""
                + "\n" + "  ippPeriod = \"" + ippPeriod + "\""
                + "\n" + "  ippInterestType = \"" + ippInterestType + "\""
                + "\n" + "  ippInterestRate = \"" + ippInterestRate + "\""
                + "\n" + "  ippMerchantAbsorbRate = \"" + ippMerchantAbsorbRate + "\""
                + "\n" + "  paidChannel = \"" + paidChannel + "\""
                + "\n" + "  paidAgent = \"" + paidAgent + "\""
                + "\n" + "  paymentChannel = \"" + paymentChannel + "\""
                + "\n" + "  backendInvoice = \"" + backendInvoice + "\""
                + "\n" + "  issuerCountry = \"" + issuerCountry + "\""
                + "\n" + "  bankName = \"" + bankName + "\""
                + "\n" + "  raw = \"" + raw + "\""
                + "";

        try {
            // Pretty-printed output uses the serialized key names, such as "amt" rather than
            // amount, and includes the sub-merchant holder. Any exception is swallowed so the
            // fallback string is returned instead.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(this);
            returnString = json.toString();
        } catch (Exception e) {
        }

        return returnString;
    }

    public final void setPaymentChannel(String mPaymentChannel) {
        this.paymentChannel = mPaymentChannel;
    }

    /**
     * The trackingNo argument is stored as subMerchantID, which getSubMerchantID returns and which
     * travels in parcel slot 33.
     */
    public final void setSubMerchantID(String trackingNo) {
        this.subMerchantID = trackingNo;
    }
}
