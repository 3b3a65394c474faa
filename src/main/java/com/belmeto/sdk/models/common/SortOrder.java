/*
 * One sort-order code entry: ID, long and short descriptions and an active flag, held in public
 * fields with plain accessors.
 */
package com.belmeto.sdk.models.common;

public class SortOrder {
	public String codeDesc;
	public int codeID;
	public String codeShortDesc;
	public boolean isActive;
	
	public String getCodeDesc() {
		return codeDesc;
	}
	public void setCodeDesc(String codeDesc) {
		this.codeDesc = codeDesc;
	}
	public int getCodeID() {
		return codeID;
	}
	public void setCodeID(int codeID) {
		this.codeID = codeID;
	}
	public String getCodeShortDesc() {
		return codeShortDesc;
	}
	public void setCodeShortDesc(String codeShortDesc) {
		this.codeShortDesc = codeShortDesc;
	}
	/**
	 * The bean-style pair isActive()/setActive names the property active, while the public field
	 * is named isActive.
	 */
	public boolean isActive() {
		return isActive;
	}
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	
}
