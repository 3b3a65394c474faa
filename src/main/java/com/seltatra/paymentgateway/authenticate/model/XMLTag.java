/*
 * Holds the XML element names for request and response messages as string constants in an
 * interface. Interface fields are implicitly public static final. They are therefore compile-time
 * constants copied into each class that uses them. Many names share one value, so a value alone
 * cannot tell which constant produced it.
 */
package com.seltatra.paymentgateway.authenticate.model;

/**
 * A changed value reaches a using class only when that class is recompiled.
 */
public interface XMLTag {
    /**
     * XML names are case-sensitive, so each value must match its element's case exactly.
     */
    String TAG_MAIN = "estel";
    String TAG_HEADER = "header";
    String TAG_REQ_CTS = "requestcts";
    String TAG_TRANSID = "transid";
    String TAG_CLIENT_TYPE = "clienttype";
    String TAG_A_TYPE = "atype";
    String TAG_A_NUMBER = "anumber";
    String TAG_LANG = "language";
    String TAG_SOURCE = "source";
    String TAG_TOKEN = "securetoken";
    String TAG_RESPONSE = "response";
    String TAG_OTP = "otp";
    String TAG_PIN = "pin";
    /**
     * Same value as TAG_A_TYPE. Changing only one of the two makes their users disagree.
     */
    String TAG_TYPE = "atype";
    String TAG_MERCHANT_NAME = "merchant";
    String TAG_BILLER_CODE = "customer";
    String TAG_MERCHANT_NUMBER = "merchantid";
    String TAG_BILL_DUE_DATE = "billduedate";
    String TAG_DESTINATION = "destination";
    String TAG_DISCOUNT_AMOUNT = "discountamount";
    String TAG_BILLER_NAME = "billername";

    String TAG_OPERATOR_NUMBER = "operator";
    String TAG_AMOUNT = "amount";
    String TAG_AGENT_NAME = "agentname";
    /**
     * Same value as TAG_A_NUMBER.
     */
    String TAG_NUMBER = "anumber";
    String TAG_DISCOUNT_SUMMEY = "discountsummary";
    String TAG_EXPIRE_DISCOUNT = "expdate";

    String TAG_RESULTP_CODE = "resultcode";
    String TAG_DESCRIPTION = "resultdescription";
    String TAG_OPERATOR = "operator";
    String TAG_VEDNDOR_CODE = "vendorcode";
    String TAG_PRODUCT_CODE = "productcode";

    /**
     * Same value as TAG_RESULTP_CODE.
     */
    String TAG_RESPONSE_CODE = "resultcode";
    String TAG_OLD_POINTS = "merpreearnedpoints";
    String TAG_NEW_POINTS = "merearnedpoints";
    String TAG_OLD_BALANCE = "prewalletbalance";
    /**
     * "walletbalance" is also used by TAG_BALANCE and TAG_WALLET_BALANCE, and the
     * "prewalletbalance" value above is shared with TAG_PERWALLET_BALANCE.
     */
    String TAG_NEW_BALANCE = "walletbalance";
    String TAG_NEW_FEE = "fee";
    String TAG_SERVICE_TAX = "servicetax";

    String TAG_RECORDS = "records";
    String TAG_RECORD = "record";

    String TAG_COMMENTS = "comments";
    /**
     * "status" is shared with TAG_KickBack_STATUS and TAG_DummyMerchantList_Status.
     */
    String TAG_AI_AGENT_STATUS = "status";
    String TAG_AI_AGENT_TYPE = "agenttype";
    String TAG_MARGE_KICKBACK = "kickback";
    String TAG_MARGE_LIMIT = "limit";
    String TAG_MARGE_LIMIT_TYPE = "limittype";
    String TAG_PERIOD = "period";
    /**
     * Same "limit" value as TAG_MARGE_LIMIT.
     */
    String TAG_BANKCASHOUT_LIMIT_ALLOWED = "limit";
    /**
     * Same "amount" value as TAG_AMOUNT.
     */
    String TAG_KickBack_AMT = "amount";
    String TAG_KickBack_STATUS = "status";
    String TAG_KickBack_MIN_RANGE = "minrange";
    String TAG_KickBack_MAX_RANGE = "maxrange";
    String TAG_KickBack_PERAMT = "peramt";
    String TAG_KickBack_DISBTYPE = "disbtype";
    String TAG_AI_AGENT_LANGUAGE = "language";
    String TAG_AI_AGENT_BUSINESSNAME = "businessname";
    String TAG_ACCOUNT_TRANFER_TYPE = "acctranstype";
    /**
     * Same value as TAG_ACCOUNT_TRANFER_TYPE.
     */
    String TAG_CREDIT_OR_DEBIT = "acctranstype";
    String TAG_TRANSTYPE = "transtype";
    String TAG_AMOUN_POST = "amountpost";
    String TAG_AMOUN_PRE = "amountpre";
    String TAG_BALANCE = "walletbalance";
    String TAG_PERWALLET_BALANCE = "prewalletbalance";
    String TAG_PREAMT = "peramt";
    String TAG_WALLET_BALANCE = "walletbalance";
    String TAG_DATE = "responsects";
    /**
     * Same value as TAG_DATE.
     */
    String TAG_RESPONSEACT = "responsects";
    String TAG_TRANSACID = "";
    String TAG_KICK_BACK_BALANCE = "udv1";

    String TAG_KICKBACK_INFO = "kickinfo";

    /**
     * Same "merchant" value as TAG_MERCHANT_NAME, whereas TAG_MERCHNAT_NAME below is
     * "merchantname".
     */
    String TAG_MERCHANT = "merchant";
    String TAG_INVOICE = "invoiceno";

    /**
     * Same value as TAG_TRANSID.
     */
    String TAG_AI_AGENT_TRANSID = "transid";
    String TAG_AG_CODE = "agcode";
    String TAG_AI_AGENT_ADDRESS1 = "address1";
    String TAG_AI_AGENT_BOB = "dob";
    String TAG_AI_AGENT_IDPROOF = "idproof";
    String TAG_AI_AGENT_GENDER = "gender";

    String TAG_AI_AGENT_CITY = "city";
    String TAG_AI_AGENT_STATE = "state";
    String TAG_AI_AGENT_COUNTRY = "country";
    String TAG_AI_AGENT_OCCUPASSION = "occupation";
    String TAG_AI_AGENT_EMAIL = "email";
    String TAG_AI_AGENT_IDPROOFTYPE = "idprooftype";
    String TAG_AI_AGENT_CAR = "car";
    String TAG_AI_AGENT_ACCOUNTNO1 = "accountno1";
    String TAG_AI_AGENT_ACCOUNTNO2 = "accountno2";
    String TAG_AI_AGENT_MSISDN1 = "msisdn1";
    String TAG_AI_AGENT_MSISDN2 = "msisdn2";
    String TAG_AI_AGENT_MSISDN3 = "msisdn3";
    String TAG_AI_AGENT_MSISDN4 = "msisdn4";
    String TAG_AI_AGENT_MSISDN5 = "msisdn5";
    String TAG_AI_AGENT_CODE = "agentcode";
    String TAG_AI_AGENT_SOURCE = "source";
    String TAG_AI_AGENT_CUSTOMERSTATUS = "customerstatus";
    String TAG_AI_AGENT_LEVEL = "agentlevel";

    String TAG_LIMIT = "allow";
    String TAG_SENT = "sent";

    String TAG_AGENTCODE = "agentcode";
    String TAG_AGENT_ADDRESS = "address";
    String TAG_DISBTYPE = "disbtype";
    String TAG_EX_DATE = "expirydate";


    // LOYALTY POINTS(BONUS SYSTEM)
    String TAG_BONUS_POINTS = "points";
    /**
     * Differs from TAG_BONUS_POINTS ("points") despite the similar name.
     */
    String TAG_BONUSPOINT = "loyaltypoints";


    String TAG_RESPONSE_TYPE = "responsetype";
    String TAG_LIMITTYPE = "limittype";
    /**
     * TAG_MINRANGE, TAG_MAXRANGE and TAG_KICKBACK repeat the values of TAG_KickBack_MIN_RANGE,
     * TAG_KickBack_MAX_RANGE and TAG_MARGE_KICKBACK.
     */
    String TAG_MINRANGE = "minrange";

    String TAG_MAXRANGE = "maxrange";
    String TAG_KICKBACK = "kickback";
    String TAG_PRODUCT_TYPE = "producttype";
    String TAG_KICKBACK_ENABLE = "kickbackenable";
    String TAG_KICKBACK_VALUE = "kickvalue";
    String TAG_DEFAULT = "default";
    String TAG_RECORD_COUNT = "recordcount";
    String TAG_MERCHNAT_NAME = "merchantname";
    String TAG_SHOP_NAME = "shopname";

    String TAG_DummyMerchantList_Status = "status";
    String TAG_DummyMerchantList_MobileNo = "mobileno";
    String TAG_DummyMerchantList_Name = "name";
    /**
     * Country, state and city repeat the TAG_AI_AGENT_COUNTRY, TAG_AI_AGENT_STATE and
     * TAG_AI_AGENT_CITY values.
     */
    String TAG_DummyMerchantList_Country = "country";
    String TAG_DummyMerchantList_State = "state";
    String TAG_DummyMerchantList_City = "city";

    /**
     * Same value as TAG_NEW_FEE.
     */
    String TAG_FEE = "fee";
    String TAG_STRING = "string";


}
