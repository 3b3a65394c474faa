/*
 * Serializable set of promotion filters: class, type and date criteria, an integer from/to pair
 * and a set of seat identifiers. Nothing here checks that fromValue is at most toValue, and both
 * default to 0.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class PromotionCriteria implements Serializable {

	private String classCriteria;
	private String typeCriteria;
	private Date dateCriteria;
	private int fromValue;
	private int toValue;
	/**
	 * Null until set; as a Set it holds each seat string only once, so adding a duplicate has no
	 * effect.
	 */
	private Set<String> promotionSeatList;
	
	public int getFromValue() {
		return fromValue;
	}
	
	public void setFromValue(int fromValue) {
		this.fromValue = fromValue;
	}
	
	public int getToValue() {
		return toValue;
	}
	
	public void setToValue(int toValue) {
		this.toValue = toValue;
	}
	
	public String getClassCriteria() {
		return classCriteria;
	}
	
	public void setClassCriteria(String classCriteria) {
		this.classCriteria = classCriteria;
	}
	
	public String getTypeCriteria() {
		return typeCriteria;
	}
	
	public void setTypeCriteria(String typeCriteria) {
		this.typeCriteria = typeCriteria;
	}
	
	public Date getDateCriteria() {
		return dateCriteria;
	}
	
	public void setDateCriteria(Date dateCriteria) {
		this.dateCriteria = dateCriteria;
	}

	public Set<String> getPromotionSeatList() {
		return promotionSeatList;
	}

	public void setPromotionSeatList(Set<String> promotionSeatList) {
		this.promotionSeatList = promotionSeatList;
	}
	
}
