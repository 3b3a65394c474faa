/*
 * Extends Location with serializable extra fields: a duration text, lists of facilities and
 * contact numbers, a time, separate hour and minute texts, and a numeric time stamp. All of them
 * are set and read through plain accessors.
 */
package com.belmeto.sdk.models.common;

import com.belmeto.sdk.util.Defaults;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class StopInfo extends Location implements Serializable {
	private static final long serialVersionUID = 0L;

	private String duration;
	private List<AmenityInfo> facilities;
	private List<ContactInformation> telephones;
	/**
	 * Starts as the value of Defaults.getDate() at construction rather than null, until setTime
	 * replaces it.
	 */
	private Date time = Defaults.getDate();

	/**
	 * Hour and minute are kept as text apart from time and timeStamp; nothing here keeps the four
	 * in step.
	 */
	private String hour;
	private String minute;

	private long timeStamp;



	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}

	public List<AmenityInfo> getFacilities() {
		return facilities;
	}
	public void setFacilities(List<AmenityInfo> facilities) {
		this.facilities = facilities;
	}

	public List<ContactInformation> getTelephones() {
		return telephones;
	}
	public void setTelephones(List<ContactInformation> telephones) {
		this.telephones = telephones;
	}

	public Date getTime() {
		return time;
	}
	public void setTime(Date time) {
		this.time = time;
	}

	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}
	public void setMinute(String minute) {
		this.minute = minute;
	}
}
