package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * 卡片資料，含有遮蔽的卡號、有效期限
 */

public class Payment {
    /**
     * 遮蔽的卡號
     */
    @SerializedName("maskedPan")
    private String mMaskedPan;
    /**
     * 有效期限
     */
    @SerializedName("panExpiry")
    private String mPanExpiry;
    /**
     * 要求輸入電郵地址
     */
    @SerializedName("requireEmail")
    private boolean mRequireEmail;

    /**
     * 隱藏電郵地址
     */
    @SerializedName("hideEmail")
    private boolean mHideEmail;
    /**
     * 要求輸入 CVV
     */
    @SerializedName("requireCVV")
    private boolean mRequireCVV;

    /**
     * 隱藏 CVV
     */
    @SerializedName("hideCVV")
    private boolean mHideCVV;

    /**
     * 使用保存的信用卡
     */
    @SerializedName("useStoredCardOnly")
    private boolean mUseStoredCardOnly;

    /**
     * promotion
     */
    @SerializedName("promotion")
    private String mPromotion;


    /**
     * 取得遮蔽的卡號
     *
     * @return 遮蔽的卡號
     */
    public String getMaskedPan() {
        // This can return null when maskedPan is absent from the JSON.
        return mMaskedPan;
    }

    /**
     * 取得有效期限
     *
     * @return 有效期限
     */
    public String getPanExpiry() {
        // This never returns null; a missing expiry becomes an empty string.
        return (mPanExpiry != null ? mPanExpiry : "");
    }

    /**
     * 取得 promotion
     *
     * @return promotion
     */
    public String getPromotion() {
        // This can return null when promotion is absent from the JSON.
        return mPromotion;
    }

    /**
     * 隱藏 CVV
     *
     * @return TRUE 隱藏；FALSE 顯示
     */
    public boolean hideCVV() {
        // Missing boolean flags default to false, so CVV and email are shown and not required
        // unless the JSON says otherwise.
        return mHideCVV;
    }

    /**
     * 隱藏電郵地址
     *
     * @return TRUE 隱藏；FALSE 顯示
     */
    public boolean hideEmail() {
        return mHideEmail;
    }

    /**
     * 需要 CVV
     *
     * @return TRUE 需要；FALSE 不需要
     */
    public boolean requireCVV() {
        return mRequireCVV;
    }

    /**
     * 需要輸入 email
     *
     * @return TRUE 需要；FALSE 不需要
     */
    public boolean requireEmail() {
        return mRequireEmail;
    }

    /**
     * 使用保存的信用卡
     *
     * @return TRUE 使用保存的信用卡；FALSE 沒有使用保存的信用卡
     */
    public boolean useStoredCardOnly() {
        return mUseStoredCardOnly;
    }
}
