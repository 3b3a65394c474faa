package com.belmeto.sdk.models.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class holds Business Information details.
 * 
 */
public class BusinessInfo implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 0L;

	/** The id. */
	private String id;

	/** The name. */
	private String name;

	/** The is international. */
	private boolean isInternational;

	/** The sequence no. */
	private int sequenceNo;

	/** The is cancel online. */
	private boolean isCancelOnline;

	/** The is modify online. */
	private boolean isModifyOnline;

	/** The is pay later. */
	private boolean isPayLater;

	/** The cut off days. */
	private int cutOffDays;

	/** The stay in days. */
	private int stayInDays;

	/** The evaluation period. */
	private int evaluationPeriod;

	/** The page size. */
	private int pageSize;

	/** The sort column. */
	private int sortColumn;

	/** The sort column order. */
	private int sortColumnOrder;

	/** The max total pax. */
	private int maxTotalPax;

	/** The is star rating enabled. */
	private boolean isStarRatingEnabled;

	/** The is map enabled. */
	private boolean isMapEnabled;

	/** The is inclusions operator search criteria enabled. */
	private boolean isInclusionsOperatorSearchCriteriaEnabled;
	
	/** The is exclusions operator search criteria enabled. */
	private boolean isExclusionsOperatorSearchCriteriaEnabled;

	/** The is fB share enabled. */
	private boolean isFBShareEnabled;

	/** The is insurance enabled. */
	private boolean isInsuranceEnabled;

	/** The social network integration. */
	private List<String> socialNetworkIntegration = new ArrayList<String>();

	/** The available filters. */
	private List<String> availableFilters = new ArrayList<String>();

	/** The config. */
	private List<KeyValue<String, String>> config = new ArrayList<KeyValue<String, String>>();

	/** The is pax grouping enabled. */
	private boolean isPaxGroupingEnabled;

	/** The max group count. */
	private int maxGroupCount;

	/** The pax config info. */
	private HashMap<String, PaxConfig> paxConfigInfo = new HashMap<String, PaxConfig>();

	/** The is under maintenance. */
	private boolean isUnderMaintenance;

	/**
	 * The available search filters.
	 */
	private HashMap<String, List<String>> availableSearchFilters = new HashMap<String, List<String>>();

	/** The is round trip enabled. */
	private boolean isRoundTripEnabled;

	/** The is round trip separate mode. */
	private boolean isRoundTripSeparateMode;

	/** The is bookingReportEnabled. */
	private boolean isBookingReportEnabled;
	
	/** The is displayPaxChargesForFares. */
	private boolean isDisplayPaxChargesForFares;
	
	/** The is foreigner radio for traveller required. */
	private boolean isForeignerRadioForTravellerRequired;
	/** The min round trip time gap. */
	private int minRoundTripTimeGap;

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId() {
		// Holds whatever reference is set here and may be null. Every setter in this class stores
		// its argument as given, with no checks.
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		// May be null until a value is set.
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Checks if is international.
	 * 
	 * @return true, if is international
	 */
	public boolean isInternational() {
		// Jackson drops the "is" prefix from a boolean getter that has no @JsonProperty, so this
		// value is read and written under the JSON name "international". The same applies to every
		// unannotated boolean pair in this class.
		return isInternational;
	}

	/**
	 * Sets the international.
	 * 
	 * @param isInternational
	 *            the new international
	 */
	public void setInternational(boolean isInternational) {
		// Setters without @JsonProperty take the name that Jackson derives from the method name.
		// Here that is "international", matching the getter above.
		this.isInternational = isInternational;
	}

	/**
	 * Gets the sequence no.
	 * 
	 * @return the sequence no
	 */
	public int getSequenceNo() {
		// Defaults to 0 when the value is never set. No range is enforced.
		return sequenceNo;
	}

	/**
	 * Sets the sequence no.
	 * 
	 * @param sequenceNo
	 *            the new sequence no
	 */
	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	/**
	 * Checks if is cancel online.
	 * 
	 * @return true, if is cancel online
	 */
	public boolean isCancelOnline() {
		return isCancelOnline;
	}

	/**
	 * Sets the cancel online.
	 * 
	 * @param isCancelOnline
	 *            the new cancel online
	 */
	public void setCancelOnline(boolean isCancelOnline) {
		this.isCancelOnline = isCancelOnline;
	}

	/**
	 * Checks if is modify online.
	 * 
	 * @return true, if is modify online
	 */
	public boolean isModifyOnline() {
		return isModifyOnline;
	}

	/**
	 * Sets the modify online.
	 * 
	 * @param isModifyOnline
	 *            the new modify online
	 */
	public void setModifyOnline(boolean isModifyOnline) {
		this.isModifyOnline = isModifyOnline;
	}

	/**
	 * Checks if is pay later.
	 * 
	 * @return true, if is pay later
	 */
	public boolean isPayLater() {
		return isPayLater;
	}

	/**
	 * Sets the pay later.
	 * 
	 * @param isPayLater
	 *            the new pay later
	 */
	public void setPayLater(boolean isPayLater) {
		this.isPayLater = isPayLater;
	}

	/**
	 * Gets the cut off days.
	 * 
	 * @return the cut off days
	 */
	public int getCutOffDays() {
		// A plain int that defaults to 0. Its unit is not fixed by this class.
		return cutOffDays;
	}

	/**
	 * Sets the cut off days.
	 * 
	 * @param cutOffDays
	 *            the new cut off days
	 */
	public void setCutOffDays(int cutOffDays) {
		// Negative values are accepted and stored unchanged.
		this.cutOffDays = cutOffDays;
	}

	/**
	 * Gets the stay in days.
	 * 
	 * @return the stay in days
	 */
	public int getStayInDays() {
		return stayInDays;
	}

	/**
	 * Sets the stay in days.
	 * 
	 * @param stayInDays
	 *            the new stay in days
	 */
	public void setStayInDays(int stayInDays) {
		this.stayInDays = stayInDays;
	}

	/**
	 * Gets the evaluation period.
	 * 
	 * @return the evaluation period
	 */
	public int getEvaluationPeriod() {
		return evaluationPeriod;
	}

	/**
	 * Sets the evaluation period.
	 * 
	 * @param evaluationPeriod
	 *            the new evaluation period
	 */
	public void setEvaluationPeriod(int evaluationPeriod) {
		this.evaluationPeriod = evaluationPeriod;
	}

	/**
	 * Gets the page size.
	 * 
	 * @return the page size
	 */
	public int getPageSize() {
		// Defaults to 0 if the value is never supplied. A caller dividing by this value or paging
		// with it should allow for 0.
		return pageSize;
	}

	/**
	 * Sets the page size.
	 * 
	 * @param pageSize
	 *            the new page size
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Gets the sort column.
	 * 
	 * @return the sort column
	 */
	public int getSortColumn() {
		// Only an integer code is held here. What each value means is decided outside this class.
		return sortColumn;
	}

	/**
	 * Sets the sort column.
	 * 
	 * @param sortColumn
	 *            the new sort column
	 */
	public void setSortColumn(int sortColumn) {
		this.sortColumn = sortColumn;
	}

	/**
	 * Gets the sort column order.
	 * 
	 * @return the sort column order
	 */
	public int getSortColumnOrder() {
		return sortColumnOrder;
	}

	/**
	 * Sets the sort column order.
	 * 
	 * @param sortColumnOrder
	 *            the new sort column order
	 */
	public void setSortColumnOrder(int sortColumnOrder) {
		this.sortColumnOrder = sortColumnOrder;
	}

	/**
	 * Gets the max total pax.
	 * 
	 * @return the max total pax
	 */
	public int getMaxTotalPax() {
		// Defaults to 0. No check ties it to maxGroupCount or to the entries in paxConfigInfo.
		return maxTotalPax;
	}

	/**
	 * Sets the max total pax.
	 * 
	 * @param maxTotalPax
	 *            the new max total pax
	 */
	public void setMaxTotalPax(int maxTotalPax) {
		this.maxTotalPax = maxTotalPax;
	}

	/**
	 * Checks if is star rating enabled.
	 * 
	 * @return true, if is star rating enabled
	 */
	public boolean isStarRatingEnabled() {
		return isStarRatingEnabled;
	}

	/**
	 * Sets the star rating enabled.
	 * 
	 * @param isStarRatingEnabled
	 *            the new star rating enabled
	 */
	public void setStarRatingEnabled(boolean isStarRatingEnabled) {
		this.isStarRatingEnabled = isStarRatingEnabled;
	}

	/**
	 * Checks if is map enabled.
	 * 
	 * @return true, if is map enabled
	 */
	public boolean isMapEnabled() {
		return isMapEnabled;
	}

	/**
	 * Sets the map enabled.
	 * 
	 * @param isMapEnabled
	 *            the new map enabled
	 */
	public void setMapEnabled(boolean isMapEnabled) {
		this.isMapEnabled = isMapEnabled;
	}

	/**
	 * Checks if is fB share enabled.
	 * 
	 * @return true, if is fB share enabled
	 */
	public boolean isFBShareEnabled() {
		// Serialized as "fbshareEnabled" or similar, following Jackson's rules for the
		// "isFBShareEnabled" method name. Add @JsonProperty if the wire name must stay fixed.
		return isFBShareEnabled;
	}

	/**
	 * Sets the fB share enabled.
	 * 
	 * @param isFBShareEnabled
	 *            the new fB share enabled
	 */
	public void setFBShareEnabled(boolean isFBShareEnabled) {
		this.isFBShareEnabled = isFBShareEnabled;
	}

	/**
	 * Checks if is insurance enabled.
	 * 
	 * @return true, if is insurance enabled
	 */
	public boolean isInsuranceEnabled() {
		return isInsuranceEnabled;
	}

	/**
	 * Sets the insurance enabled.
	 * 
	 * @param isInsuranceEnabled
	 *            the new insurance enabled
	 */
	public void setInsuranceEnabled(boolean isInsuranceEnabled) {
		this.isInsuranceEnabled = isInsuranceEnabled;
	}

	/**
	 * Gets the social network integration.
	 * 
	 * @return the social network integration
	 */
	public List<String> getSocialNetworkIntegration() {
		// Returns the live list, not a copy. Changes made by the caller show up in this object.
		return socialNetworkIntegration;
	}

	/**
	 * Sets the social network integration.
	 * 
	 * @param socialNetworkIntegration
	 *            the new social network integration
	 */
	public void setSocialNetworkIntegration(
			List<String> socialNetworkIntegration) {
		// Replaces the list reference outright. Passing null leaves a null that callers of the
		// getter must handle, instead of the empty list set at construction.
		this.socialNetworkIntegration = socialNetworkIntegration;
	}

	/**
	 * Gets the available filters.
	 * 
	 * @return the available filters
	 */
	public List<String> getAvailableFilters() {
		return availableFilters;
	}

	/**
	 * Sets the available filters.
	 * 
	 * @param availableFilters
	 *            the new available filters
	 */
	public void setAvailableFilters(List<String> availableFilters) {
		// Stores the caller's list itself. Later changes to that list are visible here.
		this.availableFilters = availableFilters;
	}

	/**
	 * Gets the config.
	 * 
	 * @return the config
	 */
	public List<KeyValue<String, String>> getConfig() {
		// Holds an ordered list of pairs, not a map. Duplicate keys are kept and looked up only by
		// whatever code scans the list.
		return config;
	}

	/**
	 * Sets the config.
	 * 
	 * @param config
	 *            the new config
	 */
	public void setConfig(List<KeyValue<String, String>> config) {
		// A null argument replaces the default empty list with null.
		this.config = config;
	}

	/**
	 * Checks if is pax grouping enabled.
	 * 
	 * @return true, if is pax grouping enabled
	 */
	public boolean isPaxGroupingEnabled() {
		return isPaxGroupingEnabled;
	}

	/**
	 * Sets the pax grouping enabled.
	 * 
	 * @param isPaxGroupingEnabled
	 *            the new pax grouping enabled
	 */
	public void setPaxGroupingEnabled(boolean isPaxGroupingEnabled) {
		this.isPaxGroupingEnabled = isPaxGroupingEnabled;
	}

	/**
	 * Gets the max group count.
	 * 
	 * @return the max group count
	 */
	public int getMaxGroupCount() {
		return maxGroupCount;
	}

	/**
	 * Sets the max group count.
	 * 
	 * @param maxGroupCount
	 *            the new max group count
	 */
	public void setMaxGroupCount(int maxGroupCount) {
		this.maxGroupCount = maxGroupCount;
	}

	/**
	 * Gets the pax config info.
	 * 
	 * @return the pax config info
	 */
	public HashMap<String, PaxConfig> getPaxConfigInfo() {
		// Exposes the concrete HashMap type in the API. Changing it to Map would alter the
		// signatures of both accessors.
		return paxConfigInfo;
	}

	/**
	 * Sets the pax config info.
	 * 
	 * @param paxConfigInfo
	 *            the new pax config info
	 */
	public void setPaxConfigInfo(HashMap<String, PaxConfig> paxConfigInfo) {
		// Stores the given map by reference. A null argument is kept as null.
		this.paxConfigInfo = paxConfigInfo;
	}

	/**
	 * Checks if is under maintenance.
	 * 
	 * @return true, if is under maintenance
	 */
	public boolean isUnderMaintenance() {
		return isUnderMaintenance;
	}

	/**
	 * Sets the under maintenance.
	 * 
	 * @param isUnderMaintenance
	 *            the new under maintenance
	 */
	public void setUnderMaintenance(boolean isUnderMaintenance) {
		this.isUnderMaintenance = isUnderMaintenance;
	}

	/**
	 * Checks if is inclusions operator search criteria enabled.
	 * 
	 * @return true, if is inclusions operator search criteria enabled
	 */
	@JsonProperty("isInclusionsOperatorSearchCriteriaEnabled")
	public boolean isInclusionsOperatorSearchCriteriaEnabled() {
		// @JsonProperty keeps the "is" prefix in the JSON name. Without it, Jackson would use
		// "inclusionsOperatorSearchCriteriaEnabled" and payloads using the prefixed name would
		// stop binding.
		return isInclusionsOperatorSearchCriteriaEnabled;
	}

	/**
	 * Sets the inclusions operator search criteria enabled.
	 * 
	 * @param isInclusionsOperatorSearchCriteriaEnabled
	 *            the new inclusions operator search criteria enabled
	 */
	@JsonProperty("isInclusionsOperatorSearchCriteriaEnabled")
	public void setInclusionsOperatorSearchCriteriaEnabled(
			boolean isInclusionsOperatorSearchCriteriaEnabled) {
		// The setter carries the same @JsonProperty so that reading and writing use one name.
		this.isInclusionsOperatorSearchCriteriaEnabled = isInclusionsOperatorSearchCriteriaEnabled;
	}

	/**
	 * Gets the exclusions operator search criteria enabled.
	 * 
	 * @return the isExclusionsOperatorSearchCriteriaEnabled
	 */
	public boolean isExclusionsOperatorSearchCriteriaEnabled() {
		// Unlike the inclusions flag, this pair has no @JsonProperty, so its JSON name drops the
		// "is" prefix.
		return isExclusionsOperatorSearchCriteriaEnabled;
	}

	/**
	 * Sets the exclusions operator search criteria enabled.
	 * 
	 * @param isExclusionsOperatorSearchCriteriaEnabled
	 *            the isExclusionsOperatorSearchCriteriaEnabled to set
	 */
	public void setExclusionsOperatorSearchCriteriaEnabled(
			boolean isExclusionsOperatorSearchCriteriaEnabled) {
		this.isExclusionsOperatorSearchCriteriaEnabled = isExclusionsOperatorSearchCriteriaEnabled;
	}

	/**
	 * Gets the available search filters.
	 * 
	 * @return the available search filters
	 */
	public HashMap<String, List<String>> getAvailableSearchFilters() {
		// Each key maps to its own list. An absent key and an empty list are different states for
		// a caller.
		return availableSearchFilters;
	}

	/**
	 * Sets the available search filters.
	 * 
	 * @param availableSearchFilters
	 *            the available search filters
	 */
	public void setAvailableSearchFilters(
			HashMap<String, List<String>> availableSearchFilters) {
		this.availableSearchFilters = availableSearchFilters;
	}

	/**
	 * Checks if is round trip enabled.
	 * 
	 * @return true, if is round trip enabled
	 */
	@JsonProperty("isRoundTripEnabled")
	public boolean isRoundTripEnabled() {
		// Annotated so that the JSON name is "isRoundTripEnabled" rather than "roundTripEnabled".
		return isRoundTripEnabled;
	}

	/**
	 * Sets the round trip enabled.
	 * 
	 * @param isRoundTripEnabled
	 *            the new round trip enabled
	 */
	@JsonProperty("isRoundTripEnabled")
	public void setRoundTripEnabled(boolean isRoundTripEnabled) {
		this.isRoundTripEnabled = isRoundTripEnabled;
	}

	/**
	 * Checks if is round trip separate mode.
	 * 
	 * @return true, if is round trip separate mode
	 */
	@JsonProperty("isRoundTripSeparateMode")
	public boolean isRoundTripSeparateMode() {
		// Keeps the "is" prefix in JSON. Its relation to isRoundTripEnabled is not enforced here.
		return isRoundTripSeparateMode;
	}

	/**
	 * Sets the round trip mode.
	 * 
	 * @param isRoundTripSeparateMode
	 *            the new round trip separate mode
	 */
	@JsonProperty("isRoundTripSeparateMode")
	public void setRoundTripSeparateMode(boolean isRoundTripSeparateMode) {
		this.isRoundTripSeparateMode = isRoundTripSeparateMode;
	}

	/**
	 * Checks if is display pax charges for fares.
	 * 
	 * @return true, if is display pax charges for fares
	 */
	@JsonProperty("isDisplayPaxChargesForFares")
	public boolean isDisplayPaxChargesForFares() {
		return isDisplayPaxChargesForFares;
	}

	/**
	 * Sets the display pax charges for fares.
	 * 
	 * @param isDisplayPaxChargesForFares
	 *            the new display pax charges for fares
	 */
	@JsonProperty("isDisplayPaxChargesForFares")
	public void setDisplayPaxChargesForFares(boolean isDisplayPaxChargesForFares) {
		this.isDisplayPaxChargesForFares = isDisplayPaxChargesForFares;
	}

	/**
	 * Checks if is foreigner radio for traveller required.
	 * @return true, if is foreigner radio for traveller required
	 */
	@JsonProperty("isForeignerRadioForTravellerRequired")
	public boolean isForeignerRadioForTravellerRequired() {
		return isForeignerRadioForTravellerRequired;
	}

	/**
	 * Sets the foreigner radio for traveller required.
	 * @param isForeignerRadioForTravellerRequired
	 *            the new foreigner radio for traveller required
	 */
	@JsonProperty("isForeignerRadioForTravellerRequired")
	public void setForeignerRadioForTravellerRequired(boolean isForeignerRadioForTravellerRequired) {
		this.isForeignerRadioForTravellerRequired = isForeignerRadioForTravellerRequired;
	}

	/**
	 * Checks if is booking report enabled.
	 * 
	 * @return true, if is booking report enabled
	 */
	@JsonProperty("isBookingReportEnabled")
	public boolean isBookingReportEnabled() {
		// Annotated on both getter and setter so that the prefixed field name is used in both
		// directions.
		return isBookingReportEnabled;
	}

	/**
	 * Sets the booking report enabled.
	 * 
	 * @param isBookingReportEnabled
	 *            the new booking report enabled
	 */
	@JsonProperty("isBookingReportEnabled")
	public void setBookingReportEnabled(boolean isBookingReportEnabled) {
		this.isBookingReportEnabled = isBookingReportEnabled;
	}

	/**
	 * Defaults to 0. No unit is stated by this class.
	 */
	public int getMinRoundTripTimeGap() {
		return minRoundTripTimeGap;
	}

	/**
	 * Any int is accepted and stored unchanged, including negative values.
	 */
	public void setMinRoundTripTimeGap(int minRoundTripTimeGap) {
		this.minRoundTripTimeGap = minRoundTripTimeGap;
	}
	
}
