package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** An addon booked for a traveller (meal, baggage, seat...) with its route and price. */
public class TravellerAddon implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The type. */
    private String type;

    /** The name. */
    private String name;

    /** The route. */
    private String route;

    /** The price. */
    private float price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
