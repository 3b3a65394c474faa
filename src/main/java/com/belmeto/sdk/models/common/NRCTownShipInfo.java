/*
 * Serializable holder for one township record: its ID and name, a state code, an NRC code, and two
 * city names, a default one and a current one. Every field is a plain String, stored and returned
 * by its accessors with no checks, so any value, null included, is kept exactly as given.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public class NRCTownShipInfo implements Serializable {
private static final long serialVersionUID=0;
	
	private String townShipID;
	private String townShipName;
	private String stateCode;
	private String defaultCityName;
	private String nrcCode;
	/**
	 * Kept apart from defaultCityName; no accessor copies one into the other.
	 */
	private String cityName;
	
	public String getTownShipID() {
		return townShipID;
	}
	public void setTownShipID(String townShipID) {
		this.townShipID = townShipID;
	}
	public String getTownShipName() {
		return townShipName;
	}
	public void setTownShipName(String townShipName) {
		this.townShipName = townShipName;
	}
	public String getStateCode() {
		return stateCode;
	}
	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
	public String getDefaultCityName() {
		return defaultCityName;
	}
	public void setDefaultCityName(String defaultCityName) {
		this.defaultCityName = defaultCityName;
	}
	public String getNrcCode() {
		return nrcCode;
	}
	public void setNrcCode(String nrcCode) {
		this.nrcCode = nrcCode;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
}
