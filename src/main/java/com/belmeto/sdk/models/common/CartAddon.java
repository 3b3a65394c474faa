package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** An addon available for or applied to a cart item, such as baggage, meal or promotion. */
public class CartAddon implements Serializable {

    private static final long serialVersionUID = 0L;

    /** Addon group type of baggage. */
    public static final String TypeSpecialRequestBaggage = "Baggage";

    /** Addon group type of meal preference. */
    public static final String TypeSpecialRequestMealPreference = "MealPreference";

    /** Addon group type of seat preference. */
    public static final String TypeSpecialRequestSeatPreference = "SeatPreference";

    /** Addon group type of special service request. */
    public static final String TypeSpecialServiceRequest = "SpecialServiceRequest";

    /** The id. */
    private String id;

    /** The name. */
    private String name;

    /** The amount. */
    private double amount;

    /** The percentage. */
    private boolean percentage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }
}
