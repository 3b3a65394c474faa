package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** One charge line of a price: its purpose code, description, amount and formatted amount. */
public class RateInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The purpose. */
    private String purpose;

    /** The description. */
    private String description;

    /** The amount. */
    private float amount;

    /** The display amount. */
    private String displayAmount;

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }
}
