package com.garrovo.my2c2psdk.model;

import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment channels the merchant's contract allows, with the lists each channel offers.
 */
public class Options {
    @SerializedName("allowCCPayment")
    private boolean mAllowCCPayment;

    @SerializedName("allowIPP")
    private boolean mAllowIPP;

    @SerializedName("allowIPPLoanCard")
    private boolean mAllowIPPLoanCard;

    @SerializedName("allow123Payment")
    private boolean mAllow123Payment;

    @SerializedName("allow123KioskPayment")
    private boolean mAllow123KioskPayment;

    @SerializedName("allowBankChannelPayment")
    private boolean mAllowBankChannelPayment;

    @SerializedName("allowMPU")
    private boolean mAllowMPU;

    @SerializedName("allowAlipay")
    private boolean mAllowAlipay;

    @SerializedName("allowUPOP")
    private boolean mAllowUPOP;

    @SerializedName("allowMasterPass")
    private boolean mAllowMasterPass;

    @SerializedName("allowSamsungPay")
    private boolean mAllowSamsungPay;

    @SerializedName("allowKCP")
    private boolean mAllowKCP;

    @SerializedName("allowGCash")
    private boolean mAllowGCash;

    @SerializedName("allowKBZ")
    private boolean mAllowKBZ;

    @SerializedName("upiCardLock")
    private boolean mUPICardLock;

    @SerializedName("allowedCardTypeList")
    private ArrayList<String> mAllowedCardTypeList;

    @SerializedName("bankBinList")
    private ArrayList<BankBin> mBankBinList;

    @SerializedName("agentList")
    private ArrayList<Agent> mAgentList;

    @SerializedName("bankList")
    private ArrayList<Bank> mBankList;

    @SerializedName("countryList")
    private ArrayList<Country> mCountryList;

    @SerializedName("ippBankOptions")
    private ArrayList<IppBankOptions> mIppBankOptions;

    @SerializedName("ippLoanCardBankOptions")
    private ArrayList<IppBankOptions> mIppLoanCardBankOptions;

    public boolean isAllowCCPayment() {
        return mAllowCCPayment;
    }

    public boolean isAllowIPP() {
        return mAllowIPP;
    }

    public boolean isAllowIPPLoanCard() {
        return mAllowIPPLoanCard;
    }

    public boolean isAllow123Payment() {
        return mAllow123Payment;
    }

    public boolean isAllow123KioskPayment() {
        return mAllow123KioskPayment;
    }

    public boolean isAllowBankChannelPayment() {
        return mAllowBankChannelPayment;
    }

    public boolean isAllowMPU() {
        return mAllowMPU;
    }

    public boolean isAllowAlipay() {
        return mAllowAlipay;
    }

    public boolean isAllowUPOP() {
        return mAllowUPOP;
    }

    public boolean isAllowMasterPass() {
        return mAllowMasterPass;
    }

    public boolean isAllowSamsungPay() {
        return mAllowSamsungPay;
    }

    public boolean isAllowKCP() {
        return mAllowKCP;
    }

    public boolean isAllowGCash() {
        return mAllowGCash;
    }

    public boolean isAllowKBZ() {
        return mAllowKBZ;
    }

    /**
     * When true, UnionPay cards are paid without CVV and expiry date.
     */
    public boolean isUPICardLock() {
        return mUPICardLock;
    }

    public ArrayList<String> getAllowedCardTypeList() {
        return mAllowedCardTypeList != null ? mAllowedCardTypeList : new ArrayList<String>();
    }

    public List<BankBin> getBankBinList() {
        return mBankBinList;
    }

    public ArrayList<Agent> getAgentList() {
        return mAgentList != null ? mAgentList : new ArrayList<Agent>();
    }

    public ArrayList<Bank> getBankList() {
        return mBankList != null ? mBankList : new ArrayList<Bank>();
    }

    public ArrayList<Country> getCountryList() {
        return mCountryList != null ? mCountryList : new ArrayList<Country>();
    }

    /**
     * Returns the installment banks of normal cards or of loan cards.
     */
    public List<IppBankOptions> getIppBankOptions(My2c2pSDK.InstallmentType installmentType) {
        ArrayList<IppBankOptions> options = My2c2pSDK.InstallmentType.LOAN_CARD.equals(installmentType) ? mIppLoanCardBankOptions : mIppBankOptions;
        return options != null ? options : new ArrayList<IppBankOptions>();
    }
}
