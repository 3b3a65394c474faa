/*
 * Wraps one BusinessObjectItem, an option inside an activity's item groups, and maps its
 * properties to the item's fields through getValue() from BaseBOProxy. ActivityBOProxy's
 * constructor creates one instance per source item, and instances can also be built directly.
 * Operational days are kept as a keyed item through BaseBOExtensions. The available date is the
 * start date of the item's date info, read or written after BaseBOExtensionMethods.CheckDateInfo
 * has run.
 */
package com.belmeto.sdk.models.business.activity;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.PaymentGatewayInfo;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.Date;
import java.util.List;

public class ActivityOptionBOProxy extends BaseBOProxy<BusinessObjectItem> {

    /**
     * Hands the item to BaseBOProxy; any exception from it propagates, and inside
     * ActivityBOProxy's constructor that aborts building the whole activity.
     */
    public ActivityOptionBOProxy(BusinessObjectItem item) throws Exception {
        super(item);
    }

    public ActivityOptionBOProxy() {
    }

    public String getStatus() {
        return this.getValue().getStatus();
    }

    public void setStatus(String value) {
        this.getValue().setStatus(value);
    }

    public String getID() {
        return this.getValue().getId();
    }

    public void setID(String value) {
        this.getValue().setId(value);
    }

    public String getCode() {
        return this.getValue().getId();
    }

    public void setCode(String value) {
        this.getValue().setCode(value);
    }

    public String getName() {
        return this.getValue().getName();
    }

    public void setName(String value) {
        this.getValue().setName(value);
    }

    public String getDescription() {
        return this.getValue().getDescription();
    }

    public void setDescription(String value) {
        this.getValue().setDescription(value);
    }

    public List<RateInfo> getCharges() {
        // Charges map to the item's rate info, while display charges below map to its display rate
        // info; the two lists are read and set separately.
        return this.getValue().getRateInfo();
    }

    public void setCharges(List<RateInfo> value) {
        this.getValue().setRateInfo(value);
    }

    public String getOperationalDays() {
        // Casts the value stored under "operationalDays" to String, so a value of any other type
        // fails with ClassCastException.
        return (String)BaseBOExtensions.GetTPItem(this.getValue(), "operationalDays").getValue();
    }

    public void setOperationalDays(String value) {
        BaseBOExtensions.SetTPItem(this.getValue(), "operationalDays", value);
    }

    public Date getAvailableDate() {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        return this.getValue().getDateInfo().getStartDate();
    }

    public void setAvailableDate(Date value) {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        this.getValue().getDateInfo().setStartDate(value);
    }

    public List<RateInfo> getDisplayCharges() {
        return this.getValue().getDisplayRateInfo();
    }

    public void setDisplayCharges(List<RateInfo> value) {
        this.getValue().setDisplayRateInfo(value);
    }

    public List<KeyValue<String,String>> getConfig() {
        return this.getValue().getConfig();
    }

    public void setConfig(List<KeyValue<String, String>> value) {
        this.getValue().setConfig(value);
    }

    public String getPromotionId() {
        return this.getValue().getSpecialDealID();
    }

    public void setPromotionId(String value) {
        this.getValue().setSpecialDealID(value);
    }

    public List<PaymentGatewayInfo> getPaymentGatewayChargeDetails() {
        return this.getValue().getPaymentGatewayInfo();
    }

    public void setPaymentGatewayChargeDetails(List<PaymentGatewayInfo> value) {
        this.getValue().setPaymentGatewayInfo(value);
    }

    public String getDisplayAmount()
    {
        // Read-only; this proxy has no setter for the display amount.
        return this.getValue().getDisplayAmount();
    }

    @Override
    public String getBusinessName() {
        return "activity";
    }

    /**
     * The business name stays "activity" like the parent proxy, but the identifier distinguishes
     * options as "activityOption".
     */
    @Override
    public String getObjectIdentifier() {
        return "activityOption";
    }
}
