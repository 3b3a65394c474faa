/*
 * Serializable holder for three lists of NRC records: states, townships and nationalities. Each
 * list is null until set, and setters store the given reference without copying, so the caller's
 * later changes to that list show through. No link between the lists is enforced.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.List;

public class NRCInfo implements Serializable {

	private static final long serialVersionUID = 0L;
	private List<NRCStateInfo> nrcStateList;
	private List<NRCTownShipInfo> nrcTownShipList;
	private List<NRCNationalityInfo> nrcNationalityList;

	public List<NRCStateInfo> getNrcStateList() {
		return nrcStateList;
	}

	public void setNrcStateList(List<NRCStateInfo> nrcStateList) {
		this.nrcStateList = nrcStateList;
	}

	public List<NRCTownShipInfo> getNrcTownShipList() {
		return nrcTownShipList;
	}

	public void setNrcTownShipList(List<NRCTownShipInfo> nrcTownShipList) {
		this.nrcTownShipList = nrcTownShipList;
	}

	public List<NRCNationalityInfo> getNrcNationalityList() {
		return nrcNationalityList;
	}

	public void setNrcNationalityList(List<NRCNationalityInfo> nrcNationalityList) {
		this.nrcNationalityList = nrcNationalityList;
	}
}
