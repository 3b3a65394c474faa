/*
 * Request subtype that adds two string fields, operatorCode and scheduleID, both null until set;
 * all other state comes from Request<T>.
 */
package com.belmeto.sdk.models.common;

public class DriverRequest<T> extends Request<T> {
	private String operatorCode;
	private String scheduleID;

	public DriverRequest() {
		super();
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public String getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(String scheduleID) {
		this.scheduleID = scheduleID;
	}
}
