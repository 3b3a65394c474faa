/*
 * Wraps a BusinessObjectItem as a bus seat, with typed getters and setters that mostly read and
 * write straight through to the item returned by getValue(). Seat fields land in generic item
 * slots: the seat number goes in the token, row and column in the "default" seat layout entry,
 * position in a keyed TP item, the window flag in the flags map and the seat class in the item
 * type. Some accessors share one slot, so a write through one shows up through another. Location
 * setters call CheckLocation on the item before they touch its location info.
 */
package com.belmeto.sdk.models.business.bus;

import com.belmeto.sdk.models.base.BaseBOExtensions;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.common.AmenityInfo;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.PaymentGatewayInfo;
import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.models.common.PromotionInfo;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.common.RuleInfo;
import com.belmeto.sdk.models.proxy.BaseBOExtensionMethods;
import com.belmeto.sdk.models.proxy.BaseBOProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusSeatBOProxy extends BaseBOProxy<BusinessObjectItem> implements Serializable {

	/**
	 * Public constant that getBusinessName also returns, so both report "bus"; getObjectIdentifier
	 * returns the fixed string "busSeat" instead.
	 */
	public final String businessName = "bus";
	private static final long serialVersionUID = 0;
	private String gender;
	private String objectIdentifier;

	/**
	 * Wraps an existing item; any exception thrown by the base constructor reaches the caller.
	 */
	public BusSeatBOProxy(BusinessObjectItem businessObjectItem) throws Exception {
		super(businessObjectItem);
	}

	public BusSeatBOProxy() {
		super();
	}

	@Override
    public String getBusinessName() {
        return this.businessName;
    }

    @Override
    public String getObjectIdentifier() {
        return "busSeat";
    }

	public Location getPickupLocation() {
		return this.getValue().getLocationInfo().getFromLocation();
	}

	/**
	 * CheckLocation runs on the wrapped item before getLocationInfo is dereferenced, and the
	 * drop-off setter uses the same order; pickup is the from location and drop-off is the to
	 * location.
	 */
	public void setPickupLocation(Location pickupLocation) {
		BaseBOExtensionMethods.CheckLocation(getValue());
		this.getValue().getLocationInfo().setFromLocation(pickupLocation);
	}

	public Location getDropOffLocation() {
		return this.getValue().getLocationInfo().getToLocation();
	}

	public void setDropOffLocation(Location dropOffLocation) {
		BaseBOExtensionMethods.CheckLocation(getValue());
		this.getValue().getLocationInfo().setToLocation(dropOffLocation);
	}

	/**
	 * Looks up the TP item keyed "position" and casts its value to String, so a non-String value
	 * stored under that key throws ClassCastException here.
	 */
	public String getPosition() {
		return (String)BaseBOExtensions.GetTPItem(this.getValue(), "position").getValue();
	}

	public void setPosition(String position) {
		BaseBOExtensions.SetTPItem(this.getValue(), "position", position);
	}

	public String getDescription() {
		return this.getValue().getDescription();
	}

	public void setDescription(String description) {
		this.getValue().setDescription(description);
	}

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	/**
	 * Charges and display charges are two separate lists on the item; this setter stores the given
	 * ArrayList as the item's rate info.
	 */
	public List<RateInfo> getCharges() {
		return this.getValue().getRateInfo();
	}

	public void setCharges(ArrayList<RateInfo> charges) {
		this.getValue().setRateInfo(charges);
	}


	public List<RateInfo> getDisplayCharges() {
		return this.getValue().getDisplayRateInfo();
	}

	public void setDisplayCharges(List<RateInfo> displayCharges) {
		this.getValue().setDisplayRateInfo(displayCharges);
	}
	
	public String getID() {
		return this.getValue().getId();
	}

	public void setID(String iD) {
		this.getValue().setId(iD);
	}

	public String getName() {
		return this.getValue().getName();
	}

	public void setName(String name) {
		this.getValue().setName(name);
	}


	/**
	 * Backed by the item's availability count, narrowed to int by the cast.
	 */
	public int getTotalCount() {
		return (int)this.getValue().getAvailabilityCount();
	}

	public void setTotalCount(int totalCount) {
		this.getValue().setAvailabilityCount(totalCount);
	}

	/**
	 * Rate and base fare both read and write the item's amount, so setting one changes what the
	 * other returns; for example, setBaseFare(500) makes getRate() return 500.0.
	 */
	public float getRate() {
		return this.getValue().getAmount();
	}

	public void setRate(float rate) {
		this.getValue().setAmount(rate);
	}

	/**
	 * Row and column share the "default" seat layout entry, with the row as its key and the column
	 * as its value; each setter passes -1 for the coordinate it does not set.
	 */
	public int getRowNo() {
		return (int)BaseBOExtensionMethods.GetSeatLayoutOfType(this.getValue(), "default").getKey();
	}

	public void setRowNo(int rowNo) {
		BaseBOExtensionMethods.SetSeatLayoutOfType(this.getValue(), "default", rowNo, -1);
	}

	public int getColNo() {
		return (int)BaseBOExtensionMethods.GetSeatLayoutOfType(this.getValue(), "default").getValue();
	}

	public void setColNo(int colNo) {
		BaseBOExtensionMethods.SetSeatLayoutOfType(this.getValue(), "default", -1, colNo);
	}

	/**
	 * The seat number is kept in the item's token.
	 */
	public String getSeatNo() {
		return this.getValue().getToken();
	}

	public void setSeatNo(String seatNo) {
		this.getValue().setToken(seatNo);
	}

	public float getBaseFare() {
		return this.getValue().getAmount();
	}

	public void setBaseFare(long baseFare) {
		this.getValue().setAmount(baseFare);
	}

	/**
	 * Both the class type and getType below map to the item's type field.
	 */
	public String getClassType() {
		return this.getValue().getType();
	}

	public void setClassType(String classType) {
		this.getValue().setType(classType);
	}

	public String getStatus() {
		return this.getValue().getStatus();
	}

	public void setStatus(String status) {
		this.getValue().setStatus(status);
	}

	public boolean isWindow() {
		// The flag is read from the flags map; a missing entry reads as false.
		return Boolean.TRUE.equals(((BusinessObjectItem)this.getValue()).getFlags().get("isWindow"));
	}

	/**
	 * Writes the boxed flag under the same "isWindow" key that isWindow reads.
	 */
	public void setWindow(boolean isWindow) {
		((BusinessObjectItem)this.getValue()).getFlags().put("isWindow", isWindow);
	}

	public String getType() {
		return this.getValue().getType();
	}


	/**
	 * Finds the amenity whose type is "type" among the item's amenities; setTypeAminity writes
	 * that tag, so the two work as a pair.
	 */
	public AmenityInfo getTypeAminity() {
		return BaseBOExtensionMethods.GetAmenityFeatureByType(((BusinessObjectItem)this.getValue()).getAmenities(),"type");
	}

	/**
	 * Changes the caller's amenity by overwriting its type with "type" before storing it, which
	 * lets getTypeAminity find it again; a null amenity throws NullPointerException at setType.
	 */
	public void setTypeAminity(AmenityInfo amenity) {
		amenity.setType("type");
		BaseBOExtensionMethods.SetAmenityFeature(((BusinessObjectItem)this.getValue()).getAmenities(), amenity);
	}

	public List<Policy> getPolicies() {
		return ((BusinessObjectItem)this.getValue()).getPolicies();
	}

	public void setPolicies(List<Policy> policies) {
		((BusinessObjectItem)this.getValue()).setPolicies(policies);
	}

	public List<PaymentGatewayInfo> getPaymentGatewayChargeDetails() {
		return ((BusinessObjectItem)this.getValue()).getPaymentGatewayInfo();
	}

	public void setPaymentGatewayChargeDetails(List<PaymentGatewayInfo> paymentGatewayInfos) {
		((BusinessObjectItem)this.getValue()).setPaymentGatewayInfo(paymentGatewayInfos);
	}

	public boolean getHasSpecialDeal() {
		return this.getValue().isHasSpecialDeal();
	}

	public void setHasSpecialDeal(boolean hasSpecialDeal) {
		this.getValue().setHasSpecialDeal(hasSpecialDeal);
	}

	public String getSpecialDealDescription() {
		return this.getValue().getSpecialDealDescription();
	}

	public void setSpecialDealDescription(String specialDealDescription) {
		this.getValue().setSpecialDealDescription(specialDealDescription);
	}

	public List<PromotionInfo> getPromotions() {
		return ((BusinessObjectItem)this.getValue()).getPromotionInfo();
	}

	public void setPromotions(List<PromotionInfo> promotionInfos) {
		((BusinessObjectItem)this.getValue()).setPromotionInfo(promotionInfos);
	}

	public String getBoardingStatus() {
		return this.getValue().getBoardingStatus();
	}

	public void setBoardingStatus(String boardingStatus) {
		this.getValue().setBoardingStatus(boardingStatus);
	}

	public String getGender() {
		return this.getValue().getGender();
	}

	public void setGender(String gender) {
		this.getValue().setGender(gender);
	}

	/**
	 * The strike-through and display amounts have only getters here, so this proxy cannot change
	 * them.
	 */
	public float getStrikeThroughAmount() {
		return this.getValue().getStrikeThroughAmount();
	}

	public String getDisplayStrikeThroughAmount() {
		return this.getValue().getDisplayStrikeThroughAmount();
	}

	public String getDisplayAmount() {
		return this.getValue().getDisplayAmount();
	}

	public RuleInfo getRuleDetails() {
		return this.getValue().getRuleDetailInfo();
	}

	public void setRuleDetails(RuleInfo ruleDetails) {
		this.getValue().setRuleDetailInfo(ruleDetails);
	}

}
