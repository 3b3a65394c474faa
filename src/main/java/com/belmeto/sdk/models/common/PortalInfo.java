/*
 * Portal configuration container: a booking engine configuration, sort orders and options,
 * permissions, cobrand details, provider countries, payment gateway configurations and a provider
 * name. Fields are public and also have getters and setters, so code such as the POS constructor
 * reads bookingEngineConfiguration directly.
 */
package com.belmeto.sdk.models.common;

import java.util.ArrayList;
import java.util.List;

public class PortalInfo{

	/**
	 * Starts null; the POS(PortalInfo, String) constructor dereferences it, so it must be set
	 * before that constructor is called.
	 */
	public BookingEngineConfiguration bookingEngineConfiguration;
	/**
	 * Starts null, unlike the lists below, which start empty; code that iterates sortOrders has to
	 * check for null first.
	 */
	public List<SortOrder> sortOrders;
	/**
	 * These lists start as empty ArrayLists, but their setters accept null and replace them.
	 */
	public List<PermissionDetail> permissionDetails = new ArrayList<PermissionDetail>();
	public List<CobrandDetail> cobrandDetails = new ArrayList<CobrandDetail>();
	public List<ProviderCountry> providerCountries = new ArrayList<ProviderCountry>();
	public List<SortColumn> sortOptions = new ArrayList<SortColumn>();
	public List<PaymentGatewayConfiguration> paymentGatewayConfigurations = new ArrayList<PaymentGatewayConfiguration>();
	
	public String providerName;
    public BookingEngineConfiguration getBookingEngineConfiguration() {
		return bookingEngineConfiguration;
	}

	public void setBookingEngineConfiguration(BookingEngineConfiguration bookingEngineConfiguration) {
		this.bookingEngineConfiguration = bookingEngineConfiguration;
	}

	public List<CobrandDetail> getCobrandDetails() {
		return cobrandDetails;
	}

	public void setCobrandDetails(List<CobrandDetail> cobrandDetails) {
		this.cobrandDetails = cobrandDetails;
	}

	public List<PaymentGatewayConfiguration> getPaymentGatewayConfigurations() {
		return paymentGatewayConfigurations;
	}

	public void setPaymentGatewayConfigurations(List<PaymentGatewayConfiguration> paymentGatewayConfigurations) {
		this.paymentGatewayConfigurations = paymentGatewayConfigurations;
	}

	public List<PermissionDetail> getPermissionDetails() {
		return permissionDetails;
	}

	public void setPermissionDetails(List<PermissionDetail> permissionDetails) {
		this.permissionDetails = permissionDetails;
	}

	public List<ProviderCountry> getProviderCountries() {
		return providerCountries;
	}

	public void setProviderCountries(List<ProviderCountry> providerCountries) {
		this.providerCountries = providerCountries;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public List<SortColumn> getSortOptions() {
		return sortOptions;
	}

	public void setSortOptions(List<SortColumn> sortOptions) {
		this.sortOptions = sortOptions;
	}

	public List<SortOrder> getSortOrders() {
		return sortOrders;
	}

	public void setSortOrders(List<SortOrder> sortOrders) {
		this.sortOrders = sortOrders;
	}

}
