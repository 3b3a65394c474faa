/*
 * Holds one sub-merchant's payment data as an immutable Parcelable that can only be created
 * through the nested SubMerchantBuilder. The builder collects merchant ID, transaction code,
 * amount, currency and description together with a Context. build() runs validation() before
 * calling the private constructor, and returns null when any check fails. The constructor stores
 * the amount twice: as a currency-formatted string from PaymentUtils.formatAmount and as the raw
 * double, which Gson writes under "amt" and "amount". The Parcel constructor and writeToParcel
 * must read and write the five fields in the same order.
 */
package com.garrovo.my2c2psdk.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.common.CommonUtils.PaymentUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Class sub-merchant proxy for input from user
 * This class depends on SubMerchantBuilder.
 */
public final class SubMerchant implements Parcelable {
    @SerializedName("merchantID")
    private String merchantID;

    /**
     * String form of the amount, already formatted for the builder's currency code; amountDouble
     * carries the same value unformatted.
     */
    @SerializedName("amt")
    private String amount;

    @SerializedName("desc")
    private String desc;

    @SerializedName("amount")
    private double amountDouble;

    @SerializedName("uniqueTransactionCode")
    private String uniqueTransactionCode;

    private SubMerchant() {
    }

    /**
     * Copies the validated builder values; the currency code is used only to format the amount and
     * is not kept as a field.
     */
    private SubMerchant(SubMerchantBuilder subMerchantBuilder) {
        this.merchantID = subMerchantBuilder.getMerchantID();
        this.uniqueTransactionCode = subMerchantBuilder.getUniqueTransactionCode();
        this.amount = PaymentUtils.formatAmount(subMerchantBuilder.getCurrencyCode(), subMerchantBuilder.getAmount());
        this.amountDouble = subMerchantBuilder.getAmount();
        this.desc = subMerchantBuilder.getDescription();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (merchantID,
     * uniqueTransactionCode, desc, amount, amountDouble); changing one side without the other
     * shifts every later value.
     */
    protected SubMerchant(Parcel in) {
        merchantID = in.readString();
        uniqueTransactionCode = in.readString();
        desc = in.readString();
        amount = in.readString();
        amountDouble = in.readDouble();
    }

    /**
     * Lets Android rebuild SubMerchant instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<SubMerchant> CREATOR = new Creator<SubMerchant>() {
        @Override
        public SubMerchant createFromParcel(Parcel in) {
            return new SubMerchant(in);
        }

        @Override
        public SubMerchant[] newArray(int size) {
            return new SubMerchant[size];
        }
    };

    public String getMerchantID() {
        return merchantID;
    }

    public String getUniqueTransactionCode() {
        return uniqueTransactionCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantID);
        dest.writeString(uniqueTransactionCode);
        dest.writeString(desc);
        dest.writeString(amount);
        dest.writeDouble(amountDouble);
    }


    /**
     * Mutable collector for SubMerchant values; each setter returns the builder for chaining, and
     * nothing is checked until build().
     */
    public static final class SubMerchantBuilder {
        private String merchantID;
        private String uniqueTransactionCode;
        private double amount;
        private String currencyCode;
        private String desc;
        /**
         * Used only by validation() to look up localized error messages; a null context fails
         * validation at the first check.
         */
        private Context context;

        private SubMerchantBuilder() {
        }

        /**
         * The public constructor requires a Context; the private no-argument one cannot be called
         * from outside this class.
         */
        public SubMerchantBuilder(Context context) {
            this.context = context;
        }

        public SubMerchantBuilder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public SubMerchantBuilder setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        public SubMerchantBuilder setMerchantID(String merchantID) {
            this.merchantID = merchantID;
            return this;
        }

        public SubMerchantBuilder setUniqueTransactionCode(String uniqueTransactionCode) {
            this.uniqueTransactionCode = uniqueTransactionCode;
            return this;
        }

        public SubMerchantBuilder setDescription(String desc) {
            this.desc = desc;
            return this;
        }

        public String getMerchantID() {
            return merchantID;
        }

        public String getUniqueTransactionCode() {
            return uniqueTransactionCode;
        }

        public double getAmount() {
            return amount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }


        public String getDescription() {
            return desc;
        }

        /**
         * Returns a new SubMerchant only if validation() passes and null otherwise, so callers
         * must check the result instead of expecting an exception.
         */
        public SubMerchant build() {
            if (validation())
                return new SubMerchant(this);

            return null;
        }

        /**
         * Checks fields in a fixed order and keeps only the first failure's message. The order is
         * context, merchant ID, presence of the transaction code, its length (a 21-character code
         * fails), its PaymentUtils.isEmptyString check, presence of the amount, amount above zero
         * (0 or -5.0 fails), description, then currency code.
         */
        private boolean validation() {
            String ex = null;

            if (context == null)
                ex = "Context is null";
            else if (PaymentUtils.isEmpty(this.getMerchantID()))
                ex = context.getString(R.string.my2c2pSDK_empty_merchantID);
            else if (PaymentUtils.isEmpty(this.getUniqueTransactionCode()))
                ex = context.getString(R.string.my2c2pSDK_empty_uniqueTransactionCode);
            else if (PaymentUtils.isNotEmpty(this.getUniqueTransactionCode()) && this.getUniqueTransactionCode().length() > 20)
                ex = context.getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_20);
            else if (PaymentUtils.isNotEmpty(this.getUniqueTransactionCode()) && !PaymentUtils.isEmptyString(this.getUniqueTransactionCode()))
                ex = context.getString(R.string.my2c2pSDK_invalid_unique_transaction_code_special);
            else if (PaymentUtils.isEmpty(this.getAmount()))
                ex = context.getString(R.string.my2c2pSDK_empty_amount);
            else if (this.getAmount() <= 0)
                ex = context.getString(R.string.my2c2pSDK_invalid_amount);
            else if (PaymentUtils.isEmpty(this.getDescription()))
                ex = context.getString(R.string.my2c2pSDK_empty_description);
            else if (PaymentUtils.isEmpty(this.getCurrencyCode()))
                ex = context.getString(R.string.my2c2pSDK_empty_currencyCode);

            // The failure is thrown and caught right here, so it only reaches the log as a stack
            // trace and the method returns false.
            try {
                if (ex != null)
                    throw new IllegalStateException(ex);
                else
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }
}
