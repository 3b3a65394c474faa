package com.belmeto.sdk.models.business.transfer;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.PaymentGatewayInfo;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.Date;
import java.util.List;

/**
 * Transfers option business object proxy.
 */
public class TransfersOptionBOProxy extends BaseBOProxy<BusinessObjectItem> {


    /**
     * Never read; the adult count is always parsed from the TP item "adultCount".
     */
    private int adultCount;

    /**
     * Created a new object from the base object.
     *
     * @param _proxiedObject data in the base object
     */
    public TransfersOptionBOProxy(BusinessObjectItem _proxiedObject) throws Exception {
        super(_proxiedObject);


    }

    /**
     *
     * Minimum duration for transfers.
     *
     * @return minimum duration
     */
    public String getMinimumDuration() {
        return  (String) BaseBOExtensions.GetTPItem(this.getValue(), "minimumDuration").getValue();
    }

    /**
     *
     * Minimum duration for transfers.
     *
     * @param minimumDuration minimum duration
     */
    public void setMinimumDuration(String minimumDuration) {
        BaseBOExtensions.SetTPItem(this.getValue(), "minimumDuration", minimumDuration);
    }

    /**
     *
     * Maximum duration for transfers.
     *
     * @return maximum duration
     */
    public String getMaximumDuration() {
        return  (String) BaseBOExtensions.GetTPItem(this.getValue(), "maximumDuration").getValue();
    }

    /**
     *
     * Maximum duration for transfers.
     *
     * @param maximumDuration maximum duration
     */
    public void setMaximumDuration(String maximumDuration) {
        BaseBOExtensions.SetTPItem(this.getValue(), "maximumDuration", maximumDuration);
    }

    /**
     * Count of adults for transfers.
     *
     * @return count of adults
     */
    public int getAdultCount() {
        // No fallback here, unlike the room counts: non-numeric text or a null value throws
        // NumberFormatException to the caller.
        return Integer.parseInt((String) BaseBOExtensions.GetTPItem(this.getValue(), "adultCount").getValue());
    }

    /**
     * Count of adults for transfers.
     *
     * @param adultCount count of adults
     */
    public void setAdultCount(int adultCount) {
        BaseBOExtensions.SetTPItem(this.getValue(), "adultCount", String.valueOf(adultCount));
    }


    /**
     * Count of child for transfers.
     *
     * @return Count of child
     */
    public int getChildCount() {
        // Same rule as the adult count: an unparsable "childCount" value throws
        // NumberFormatException.
        return Integer.parseInt((String) BaseBOExtensions.GetTPItem(this.getValue(), "childCount").getValue());
    }

    /**
     * Count of child for transfers.
     *
     * @param childCount Count of child
     */
    public void setChildCount(int childCount) {
        BaseBOExtensions.SetTPItem(this.getValue(), "childCount", String.valueOf(childCount));
    }



    /**
     *
     * Current transfers status
     *
     * @return the transfers status
     */
    public String getStatus() {
        return this.getValue().getStatus();
    }

    /**
     *
     * Current transfers status
     *
     * @param status transfers status
     */
    public void setStatus(String status) {
        this.getValue().setStatus(status);
    }

    /**
     *
     * Transfers Id
     *
     * @return transfers id
     */
    public String getID() {
        // The ID comes from the item id.
        return this.getValue().getId();
    }

    /**
     *
     * For internal Usage of the transfers.
     *
     * @param id id internal used for fetching in future
     */
    public void setID(String id) {
        this.getValue().setId(id);
    }

    /**
     *
     * For internal Usage of the transfers.
     *
     * @return code internal used for fetching in future
     */
    public String getCode() {
        // This returns the code written by setCode.
        return this.getValue().getCode();
    }

    /**
     *
     * For internal Usage of the transfers.
     *
     * @param code code internal used for fetching in future
     */
    public void setCode(String code) {
        this.getValue().setCode(code);
    }

    /**
     *
     * Its basic information is transfers type.
     *
     * @return transfers
     */
    public String getName() {
        return this.getValue().getName();
    }

    /**
     *
     * Basic information for transfers type.
     *
     * @param name type
     */
    public void setName(String name) {
        this.getValue().setName(name);
    }

    /**
     *
     * Precise descriptions for transfers.
     *
     * @return Detail descriptions for transfers
     */
    public String getDescription() {
        return this.getValue().getDescription();
    }

    /**
     *
     * Precise descriptions for transfers.
     *
     * @param description Detail descriptions for transfers
     */
    public void setDescription(String description) {
        this.getValue().setDescription(description);
    }


    /**
     *
     * Transfers fee charges.
     *
     * @return transfers charges
     */
    public List<RateInfo> getCharges() {
        return this.getValue().getRateInfo();
    }

    /**
     *
     * Transfers fee charges.
     *
     * @param charges transfers charges
     */
    public void setCharges(List<RateInfo> charges) {
        this.getValue().setRateInfo(charges);
    }


    /**
     *
     * Operational days for transfers.
     *
     * @return days
     */
    public String getOperationalDays() {
        return  (String) BaseBOExtensions.GetTPItem(this.getValue(), "operationalDays").getValue();
    }

    /**
     *
     * Operational days for transfers.
     *
     * @param operationalDays Operational days for transfers
     */
    public void setOperationalDays(String operationalDays) {
        BaseBOExtensions.SetTPItem(this.getValue(), "operationalDays", operationalDays);
    }

    /**
     *
     * Available date for transfers.
     *
     * @return available date
     */
    public Date getAvailableDate() {
        // CheckDateInfo runs before reading so that getDateInfo() is populated first. The
        // available date is the start date of the date info.
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        return this.getValue().getDateInfo().getStartDate();
    }

    /**
     *
     * Available date for transfers.
     *
     * @param availableDate availableDate
     */
    public void setAvailableDate(Date availableDate) {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        this.getValue().getDateInfo().setStartDate(availableDate);;
    }



    /**
     *
     * Transfers charges to be displayed.
     *
     * @return transfers charges
     */
    public List<RateInfo> getDisplayCharges() {
        return this.getValue().getDisplayRateInfo();
    }

    /**
     *
     * Transfers charges to be displayed.
     *
     * @param displayCharges display charges
     */
    public void setDisplayCharges(List<RateInfo> displayCharges) {
        this.getValue().setDisplayRateInfo(displayCharges);
    }


    /**
     * Information for transfers.
     *
     * @return config availability detail
     */
    public List<KeyValue<String, String>> getConfig() {
        return this.getValue().getConfig();
    }

    /**
     *
     * Information for transfers.
     *
     * @param config availability detail
     */

    public void setConfig(List<KeyValue<String, String>> config) {

        this.getValue().setConfig(config);
    }

    /**
     *
     * A promotionId is the particular package offer from supplier
     *
     * @return promotionId
     */

    public String getPromotionId(){
        // The promotion ID is stored in the item's special deal ID field.
        return this.getValue().getSpecialDealID();
    }

    /**
     *
     * A promotionId is the particular package offer from supplier
     *
     * @param promotionId
     */

    public void setPromotionId(String promotionId){
        this.getValue().setSpecialDealID(promotionId);
    }

    /**
     *
     * Credit card charge info
     *
     * @return credit card charge info
     */
    public List<PaymentGatewayInfo> getPaymentGatewayChargeDetails() {
        return this.getValue().getPaymentGatewayInfo();
    }

    /**
     *
     * Credit card charge info
     *
     * @param paymentGatewayChargeDetails credit card charge info
     */
    public void setPaymentGatewayChargeDetails(List<PaymentGatewayInfo> paymentGatewayChargeDetails) {
        this.getValue().setPaymentGatewayInfo(paymentGatewayChargeDetails);
    }

    @Override
    public String getBusinessName() {
        return "transfers";
    }
    @Override
    public String getObjectIdentifier() {
        // This identifier distinguishes option items from the parent transfers object, which uses
        // "transfers".
        return "transfersoption";
    }

}
