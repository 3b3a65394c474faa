package com.belmeto.sdk.models.screen.farebreakups;

import com.belmeto.sdk.models.common.RateInfo;

import java.io.Serializable;
import java.util.List;

/** One item of a fare breakup: its code, type, quantity, total and display rate lines. */
public class FareBreakupItem implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The code. */
    private String code;

    /** The type. */
    private String type;

    /** The quantity. */
    private int quantity;

    /** The total amount. */
    private float totalAmount;

    /** The display total amount. */
    private String displayTotalAmount;

    /** The display rate info. */
    private List<RateInfo> displayRateInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDisplayTotalAmount() {
        return displayTotalAmount;
    }

    public void setDisplayTotalAmount(String displayTotalAmount) {
        this.displayTotalAmount = displayTotalAmount;
    }

    public List<RateInfo> getDisplayRateInfo() {
        return displayRateInfo;
    }

    public void setDisplayRateInfo(List<RateInfo> displayRateInfo) {
        this.displayRateInfo = displayRateInfo;
    }
}
