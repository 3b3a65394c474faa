/*
 * Extends PaxInfo with one traveller's data: baggage, booking details, dates, personal details,
 * documents, location, parameters, addons, promotions and per-traveller price figures. Every field
 * is set and read through plain accessors. The price figures rate, tax, discount, markup and total
 * are stored as given, with no sum worked out here. Two boolean flags carry @JsonProperty so that
 * their JSON names keep the is prefix.
 */
package com.belmeto.sdk.models.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class Traveller extends PaxInfo{
	private static final long serialVersionUID = 0L;

	private BaggageInfo baggageInfo;
	private TravellerBookingDetails bookingDetails;
	private DateInfo dateInfo;
	private UserDetails details;
	private List<TravellerDocument> documents;
	private boolean isMainPax;
	/**
	 * locationInfo and addons start as new instances so they can be read without a null check; the
	 * other lists stay null until set.
	 */
	private LocationInfo locationInfo = new LocationInfo();
	private String memberDetailID;
	private List<TravellerParameters> parameters;
	private float rate;
	private float tax;
	private float discount;
	private float markup;
	private float total;

	private List<TravellerAddon> addons = new ArrayList<TravellerAddon>();


	private List<PromotionInfo> promotions;

	public DateInfo getDateInfo() {
		return dateInfo;
	}
	public void setDateInfo(DateInfo dateInfo) {
		this.dateInfo = dateInfo;
	}
	public TravellerBookingDetails getBookingDetails() {
		return bookingDetails;
	}
	public void setBookingDetails(TravellerBookingDetails bookingDetails) {
		this.bookingDetails = bookingDetails;
	}
	public BaggageInfo getBaggageInfo() {
		return baggageInfo;
	}
	public void setBaggageInfo(BaggageInfo baggageInfo) {
		this.baggageInfo = baggageInfo;
	}

	public UserDetails getDetails() {
		return details;
	}
	public void setDetails(UserDetails details) {
		this.details = details;
	}
	public List<TravellerDocument> getDocuments() {
		return documents;
	}
	public void setDocuments(List<TravellerDocument> documents) {
		this.documents = documents;
	}

	/**
	 * Without the annotation, Jackson would name a boolean is-getter property mainPax; this keeps
	 * the JSON name isMainPax for both reading and writing.
	 */
	@JsonProperty("isMainPax")
	public boolean isMainPax() {
		return isMainPax;
	}
	@JsonProperty("isMainPax")
	public void setIsMainPax(boolean isMainPax) {
		this.isMainPax = isMainPax;
	}
	public LocationInfo getLocationInfo() {
		return locationInfo;
	}
	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}
	public String getMemberDetailID() {
		return memberDetailID;
	}
	public void setMemberDetailID(String memberDetailID) {
		this.memberDetailID = memberDetailID;
	}
	public List<TravellerParameters> getParameters() {
		return parameters;
	}
	public void setParameters(List<TravellerParameters> parameters) {
		this.parameters = parameters;
	}
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	public float getTax() {
		return tax;
	}
	public void setTax(float tax) {
		this.tax = tax;
	}
	public float getDiscount() {
		return discount;
	}
	public void setDiscount(float discount) {
		this.discount = discount;
	}
	public float getMarkup() {
		return markup;
	}
	public void setMarkup(float markup) {
		this.markup = markup;
	}
	public float getTotal() {
		return total;
	}
	public void setTotal(float total) {
		this.total = total;
	}

	/**
	 * Second setter for the same flag as setIsMainPax, without the annotation; both write
	 * isMainPax.
	 */
	public void setMainPax(boolean isMainPax) {
		this.isMainPax = isMainPax;
	}
	public List<TravellerAddon> getAddons() {
		return addons;
	}
	public void setAddons(List<TravellerAddon> addons) {
		this.addons = addons;
	}
	public List<PromotionInfo> getPromotions() {
		return promotions;
	}
	public void setPromotions(List<PromotionInfo> promotions) {
		this.promotions = promotions;
	}
	/**
	 * Same JSON naming as isMainPax: the property is read and written as isPaxForeigner.
	 */
	@JsonProperty("isPaxForeigner")
	public boolean isPaxForeigner() {
		return isPaxForeigner;
	}
	@JsonProperty("isPaxForeigner")
	public void setPaxForeigner(boolean isPaxForeigner) {
		this.isPaxForeigner = isPaxForeigner;
	}

	/**
	 * Declared after its accessors; as a field it defaults to false.
	 */
	private boolean isPaxForeigner;
}
