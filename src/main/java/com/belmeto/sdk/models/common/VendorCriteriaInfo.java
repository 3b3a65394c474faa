/*
 * Carries two vendor lists, inclusions and exclusions, as a serializable bean; both start null and
 * the setters keep the caller's list reference, so later changes to it show through.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.List;

public class VendorCriteriaInfo implements Serializable {

	private static final long serialVersionUID = 0L;
	private List<Vendor> inclusions;
	private List<Vendor> exclusions;

	public List<Vendor> getInclusions() {
		return inclusions;
	}

	public void setInclusions(List<Vendor> inclusions) {
		this.inclusions = inclusions;
	}

	public List<Vendor> getExclusions() {
		return exclusions;
	}

	public void setExclusions(List<Vendor> exclusions) {
		this.exclusions = exclusions;
	}

}
