package com.garrovo.my2c2psdk.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The merchant details request, sent as JSON in the merchant_details parameter.
 */
public class MerchantDetailRequest {
    @SerializedName("version")
    private String version;

    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializedName("merchantID")
    private String merchantID;

    @SerializedName("amount")
    private double amount;

    @SerializedName("uniqueTransactionCode")
    private String uniqueTransactionCode;

    @SerializedName("currencyCode")
    private String currencyCode;

    @SerializedName("interestType")
    private String interestType;

    @SerializedName("paymentOption")
    private String paymentOption;

    @SerializedName("request3DS")
    private String request3DS;

    @SerializedName("storedCardUniqueID")
    private String storedCardUniqueID;

    @SerializedName("recurring")
    private boolean recurring;

    @SerializedName("invoicePrefix")
    private String invoicePrefix;

    @SerializedName("promotion")
    private String promotion;

    @SerializedName("tokenizeWithoutAuthorization")
    private boolean tokenizeWithoutAuthorization;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("installmentPeriodFilter")
    private String installmentPeriodFilter;

    @SerializedName("useStoredCardOnly")
    private boolean useStoredCardOnly;

    @SerializedName("cardholderEmail")
    private String cardHolderEmail;

    @SerializedName("subMerchantList")
    private List<SubMerchant> subMerchantList;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setUniqueTransactionCode(String uniqueTransactionCode) {
        this.uniqueTransactionCode = uniqueTransactionCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setInterestType(String interestType) {
        this.interestType = interestType;
    }

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }

    public void setRequest3DS(String request3DS) {
        this.request3DS = request3DS;
    }

    public void setStoredCardUniqueID(String storedCardUniqueID) {
        this.storedCardUniqueID = storedCardUniqueID;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public void setInvoicePrefix(String invoicePrefix) {
        this.invoicePrefix = invoicePrefix;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setTokenizeWithoutAuthorization(boolean tokenizeWithoutAuthorization) {
        this.tokenizeWithoutAuthorization = tokenizeWithoutAuthorization;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setInstallmentPeriodFilter(String installmentPeriodFilter) {
        this.installmentPeriodFilter = installmentPeriodFilter;
    }

    public void setUseStoredCardOnly(boolean useStoredCardOnly) {
        this.useStoredCardOnly = useStoredCardOnly;
    }

    public void setCardHolderEmail(String cardHolderEmail) {
        this.cardHolderEmail = cardHolderEmail;
    }

    public void setSubMerchantList(List<SubMerchant> subMerchantList) {
        this.subMerchantList = subMerchantList;
    }

    public String build() {
        return new Gson().toJson(this);
    }
}
