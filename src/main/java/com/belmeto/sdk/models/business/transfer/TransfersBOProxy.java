package com.belmeto.sdk.models.business.transfer;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.DxImage;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.StopInfo;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Transfers business object proxy.
 */
public class TransfersBOProxy extends BaseBOProxy<BusinessObject> {

    /**
     * Holds the option proxies built in the constructor. They wrap the same child items, so edits
     * through them change the underlying object.
     */
    private List<Group<List<TransfersOptionBOProxy>>> options;
    /**
     * Never read; the start time getter and setter go to the date info of the proxied object.
     */
    private String transferStartTime;
    private List<Group<List<StopInfo>>> locationDetail;


    /**
     * Created a new object from the base object.
     *
     * @param _proxiedObject data in the base object
     */
    public TransfersBOProxy(BusinessObject _proxiedObject) throws Exception {
        // Any exception from building a child proxy aborts the whole constructor.
        super(_proxiedObject);
        this.options = new ArrayList<>();

        // A null item list leaves options as an empty list rather than null, so getTransfers()
        // never returns null.
        if (_proxiedObject.getItems() != null) {
            // Each group's metadata is copied over, while its item list is replaced by a list of
            // option proxies in the same order as the source items.
            for (Group item : _proxiedObject.getItems()) {
                Group<List<TransfersOptionBOProxy>> itm = new Group<List<TransfersOptionBOProxy>>();
                itm.setCode(item.getCode());
                itm.setConfig(item.getConfig());
                itm.setType(item.getType());
                itm.setSequence(item.getSequence());
                itm.setProperties(item.getProperties());
                List<TransfersOptionBOProxy> objects = new ArrayList<>();
                itm.setItem(objects);
                // This is an unchecked cast: every element of each group's item must be a
                // BusinessObjectItem, or a ClassCastException is thrown during the loop.
                for (BusinessObjectItem transferChildItem : (List<BusinessObjectItem>) item.getItem()) {
                    TransfersOptionBOProxy proxy = new TransfersOptionBOProxy(transferChildItem);
                    objects.add(proxy);
                }
                this.options.add(itm);
            }
        }
    }

    /**
     *
     * Transfers options.
     *
     * @return options
     */
    public List<Group<List<TransfersOptionBOProxy>>> getTransfers() {
        // Returns the live list, so caller changes alter the proxy's options. It is not re-read if
        // the proxied object's items change afterwards.
        return this.options;
    }

    /**
     *
     * Operator name of transfers.
     *
     */
    public void setOperatorName(String operatorName) {
        BaseBOExtensions.SetTPItem(this.getValue(), "operatorName", operatorName);
    }

    public String getOperatorName() {
        // The TP value is cast directly to String.
        return (String) BaseBOExtensions.GetTPItem(this.getValue(), "operatorName").getValue();
    }

    /**
     *
     * Information checking the starting time of transfers.
     *
     * @return starting time
     */
    public String getTransferStartTime() {
        // Like the date getters below, this calls CheckDateInfo first so the date info is present.
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        return this.getValue().getDateInfo().getStartTime();
    }

    /**
     * Information checking the starting time of transfers.
     *
     * @param transferStartTime The starting time
     */
    public void setTransferStartTime(String transferStartTime) {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        this.getValue().getDateInfo().setStartTime(transferStartTime);
    }

    /**
     *
     * Information checking the location detail.
     *
     * @return location detail
     */
    public List<Group<List<StopInfo>>> getLocationDetail() {
        return this.getValue().getStopInfo();
    }

    /**
     * Information checking the location detail.
     *
     * @param locationDetail The location detail
     */
    public void setLocationDetail(List<Group<List<StopInfo>>> locationDetail) {
        this.getValue().setStopInfo(locationDetail);
    }

    /**
     *
     * Checking the name of transfers
     *
     * @return transfers name
     */
    public String getName() {
        return this.getValue().getName();
    }

    /**
     *
     * Set the transfers name.
     *
     * @param name transfers name
     */
    public void setName(String name) {
        this.getValue().setName(name);
    }

    /**
     *
     * Transfers fee charges to be displayed.
     *
     * @return displayCharges of transfers fee
     */
    public List<RateInfo> getDisplayCharges() {
        return this.getValue().getDisplayRateInfo();
    }

    /**
     *
     * Transfers fee charges to be displayed.
     *
     * @param displayCharges of transfers fee
     */
    public void setDisplayCharges(List<RateInfo> displayCharges) {
        this.getValue().setDisplayRateInfo(displayCharges);
    }

    /**
     *
     * Where is address of transfers.
     *
     * This is a form of the location, which is including the number, street, unit infomation and so on.
     *
     * @return address
     */
    public String getAddress() {
        // CheckLocation is called before every access through getLocationInfo().getFromLocation(),
        // in both getters and setters. All address fields come from the from-location only.
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getAddress();
    }

    /**
     *
     * Where is address of transfers.
     *
     * This is a form of the location, which is including the number, street, unit infomation and so on.
     *
     * @param address address
     */
    public void setAddress(String address) {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setAddress(address);
    }

    /**
     *
     * Where is city of transfers.
     *
     * @return city
     */
    public String getCity() {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getCity();
    }

    /**
     *
     * Where is city of transfers.
     *
     * @param city city
     */
    public void setCity(String city) {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setCity(city);
    }

    /**
     *
     * Where is state of transfers.
     *
     * @return State string
     */
    public String getState() {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getState();
    }

    /**
     *
     * Where is state of transfers.
     *
     * @param state state
     */
    public void setState(String state) {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setState(state);
    }

    /**
     *
     * Where is country of transfers.
     *
     * @return country
     */
    public String getCountry() {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        return this.getValue().getLocationInfo().getFromLocation().getCountry();
    }

    /**
     *
     * Where is country of transfers.
     *
     * @param country country
     */
    public void setCountry(String country) {
        BaseBOExtensionMethods.CheckLocation(this.getValue());
        this.getValue().getLocationInfo().getFromLocation().setCountry(country);
    }

    /**
     *
     * Transfers' amount to be displayed.
     *
     * @return display value
     */
    public String getDisplayAmount() {
        return this.getValue().getDisplayAmount();
    }

    /**
     *
     * Amount to be stroked through against the price.
     *
     * @return amount
     */
    public float getStrikeThroughAmount() {
        return this.getValue().getStrikeThroughAmount();
    }

    /**
     *
     * Strike through amount to be displayed.
     *
     * @return display value
     */
    public String getDisplayStrikeThroughAmount() {
        return this.getValue().getDisplayStrikeThroughAmount();
    }

    /**
     *
     * Policies based upon the request.
     *
     * @return policies
     */
    public List<Policy> getPolicies() {
        return this.getValue().getPolicies();
    }

    /**
     *
     * Policies based upon the request.
     *
     * @param policies the policies
     */
    public void setPolicies(List<Policy> policies) {
        this.getValue().setPolicies(policies);
    }

    /**
     *
     * Information for transfers.
     *
     * @return checking out time
     */
    public Date getCheckOutTime() {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        // The end date of the date info is exposed here as the check-out time.
        return this.getValue().getDateInfo().getEndDate();
    }

    /**
     *
     * Information for transfers.
     *
     * @param checkOutTime checkingOutTime
     */
    public void setCheckOutTime(Date checkOutTime) {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        this.getValue().getDateInfo().setEndDate(checkOutTime);
    }

    /**
     *
     * Information for transfers.
     *
     * @return checkingInTime
     */
    public Date getCheckInTime() {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        return this.getValue().getDateInfo().getStartDate();
    }

    /**
     *
     * Information for transfers.
     *
     * @param checkInTime checkingInTime
     */
    public void setCheckInTime(Date checkInTime) {
        BaseBOExtensionMethods.CheckDateInfo(this.getValue());
        this.getValue().getDateInfo().setStartDate(checkInTime);
    }

    /**
     * Amenities.
     * @return Amenities
     */
    public List<AmenityInfo> getAmenities() {
        return this.getValue().getAmenities();
    }

    /**
     * Amenities.
     * @param amenities Amenities
     */
    public void setAmenities(List<AmenityInfo> amenities) {
        this.getValue().setAmenities(amenities);
    }


    /**
     *
     * Token for transfers.
     *
     * @return The transfers token
     */
    public String getActivityToken() {
        return this.getValue().getToken();
    }

    /**
     *
     * Token for transfers.
     *
     * @param token The transfers token
     */
    public void setActivityToken(String token) {
        this.getValue().setToken(token);
    }

    /**
     * Current status of transfers.
     *
     * @return transfers status
     */
    public String getStatus() {
        return this.getValue().getStatus();
    }

    /**
     *
     * Set status for the transfers.
     *
     * @param status transfers status
     */
    public void setStatus(String status) {
        this.getValue().setStatus(status);
    }

    /**
     *
     * Code for transfers.
     *
     * @return The code of the transfers
     */
    public String getCode() {
        // This returns the id, while setCode writes the code field, so a value set through setCode
        // is not what getCode returns.
        return this.getValue().getId();
    }

    /**
     *
     * Code for transfers.
     *
     * @param code code of the transfers
     */
    public void setCode(String code) {
        this.getValue().setCode(code);
    }

    /**
     *
     * Indicate the best amount for transfers.
     *
     * @return best price
     */
    public float getBestAmount() {
        return this.getValue().getAmount();
    }

    /**
     *
     * Indicate the best amount for transfers.
     *
     * @param bestAmount best price
     */
    public void setBestAmount(float bestAmount) {
        this.getValue().setAmount(bestAmount);
    }

    /**
     * Transfer Images.
     *
     * @return Transfer Images
     */
    public List<DxImage> getTransferImages() {
        return this.getValue().getImages();
    }

    /**
     * Transfer Images.
     *
     * @param transferImages transfers Images.
     */
    public void setTransferImages(List<DxImage> transferImages) {
        this.getValue().setImages(transferImages);
    }




    /**
     *
     * Transfers description.
     *
     * @return description of the transfers
     */
    public String getDescription() {
        return this.getValue().getDescription();
    }

    /**
     *
     * Transfers description.
     *
     * @param description Description of the transfers
     */
    public void setDescription(String description) {
        this.getValue().setDescription(description);
    }

    /**
     * Category of the transfers.
     *
     * @return Category of the transfers
     */
    public String getCategory() {
        return this.getValue().getCategory();
    }

    /**
     *
     * Category of the transfers.
     *
     * @param category Category of the transfers
     */
    public void setCategory(String category) {
        this.getValue().setCategory(category);
    }

    /**
     *
     * Url for transfers.
     *
     * @return url
     */
    public String getTransferUrl() {
        // The getter and setter names differ (getTransferUrl and setActivityUrl), but both use the
        // same url field.
        return this.getValue().getUrl();
    }

    /**
     *
     * Url for transfers.
     *
     * @param url The url of the transfers
     */
    public void setActivityUrl(String url) {
        this.getValue().setUrl(url);
    }

    /**
     *
     * List of inclusions of the transfers.
     *
     * @param inclusions inclusions of the transfers
     */
    public void setInclusions(String inclusions) {

        // Inclusions are stored as a single string under the TP key "inclusions", not as a list.
        BaseBOExtensions.SetTPItem(this.getValue(), "inclusions", inclusions);
    }

    /**
     *
     * List of transfer inclusion
     *
     * @return Transfer inclusions
     */
    public String getInclusions() {
        return (String) BaseBOExtensions.GetTPItem(this.getValue(), "inclusions").getValue();
    }

    /**
     *
     * List of exclusions of the transfers.
     *
     * @param exclusions exclusions of the transfers
     */
    public void setExclusions(String exclusions) {
        BaseBOExtensions.SetTPItem(this.getValue(), "exclusions", exclusions);
    }

    /**
     * List of transfers exclusions
     *
     * @return Transfers exclusions
     */
    public String getExclusions() {
        return (String) BaseBOExtensions.GetTPItem(this.getValue(), "exclusions").getValue();
    }

    /**
     * Adopted available duration
     *
     * @param duration Duration of transfers
     */
    public void setDuration(String duration) {
        BaseBOExtensions.SetTPItem(this.getValue(), "duration", duration);
    }

    /**
     * Adopted available duration
     *
     * @return Duration of transfers
     */
    public String getDuration() {
        return (String) BaseBOExtensions.GetTPItem(this.getValue(), "duration").getValue();
    }

    /**
     * Rules and regulations of the transfers
     *
     * @param rulesAndRegulations Rules and regulations of the transfers
     */
    public void setRulesAndRegulations(String rulesAndRegulations) {
        BaseBOExtensions.SetTPItem(this.getValue(), "rulesAndRegulations", rulesAndRegulations);
    }

    /**
     * Rules and regulations of the transfers
     *
     * @return Rules and regulations of transfers
     */
    public String getRulesAndRegulations() {
        return (String) BaseBOExtensions.GetTPItem(this.getValue(), "rulesAndRegulations").getValue();
    }


    @Override
    public String getBusinessName() {
        // Both identifiers are "transfers" for this object; the option proxy uses
        // "transfersoption" as its object identifier.
        return "transfers";
    }
    @Override
    public String getObjectIdentifier() {
        return "transfers";
    }

}
