/*
 * Payment stage codes; getValue returns the explicit code, not the ordinal, so DirtyAttempt has
 * ordinal 1 but value 97. The codes are not contiguous: 0, 97 to 105, 187, 197 and 198.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public enum PaymentStatus implements Serializable {
	None(0),
	DirtyAttempt(97),
 	PaymentReceived(98),
 	PaymentFailure(99),
 	ReservationServiceSuccess(100), 
 	ReservationServiceFailure(101), 
 	TransactionLoggedSuccess(102), 
 	TransactionLoggedFailure(103), 
 	AgencyServiceFailure(104), 
 	TransactionCompletedSuccess(105),
 	TransactionStart(187), 
	OnlineRefundSuccess(197), 
 	OnlineRefundFailure(198),;
	
	private static final long serialVersionUID = 0;
	
	private final int value;

	PaymentStatus(final int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
