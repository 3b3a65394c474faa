/*
 * Request that carries a String base payload alongside payment-gateway settings, an itinerary
 * name, a Location and a comment pair, each held in its own field with a plain getter and setter.
 * Every field starts null and is only filled by its setter. The setters store the given objects
 * directly, so a map passed to setPaymentGatewayInput stays shared with the caller, and later
 * changes made through either reference show up in both.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

import java.util.Map;

public class BookCartRequestScreenDTO extends BaseRequestScreenDTO<String> {

    /**
     * Free-form String-to-String map; no keys are defined, required or checked here.
     */
    private Map<String, String> paymentGatewayInput;
    private String paymentGatewayId;
    private String paymentReturnUrl;
    private String itineraryName;
    private Location location;
    /**
     * Holds a single key-value pair of Strings rather than a list, so only one comment entry fits.
     */
    private KeyValue<String, String> commentInfo;

    public Map<String, String> getPaymentGatewayInput() {
        return this.paymentGatewayInput;
    }

    public void setPaymentGatewayInput(Map<String, String> paymentGatewayInput) {
        this.paymentGatewayInput = paymentGatewayInput;
    }

    public String getPaymentGatewayId() {
        return this.paymentGatewayId;
    }

    public void setPaymentGatewayId(String paymentGatewayId) {
        this.paymentGatewayId = paymentGatewayId;
    }

    public String getPaymentReturnUrl() {
        return this.paymentReturnUrl;
    }

    public void setPaymentReturnUrl(String paymentReturnUrl) {
        this.paymentReturnUrl = paymentReturnUrl;
    }

    public String getItineraryName() {
        return itineraryName;
    }

    public void setItineraryName(String itineraryName) {
        this.itineraryName = itineraryName;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public KeyValue<String, String> getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(KeyValue<String, String> commentInfo) {
        this.commentInfo = commentInfo;
    }
}
