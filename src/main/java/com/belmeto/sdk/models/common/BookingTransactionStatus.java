/*
 * Lists booking transaction outcomes, each tied to a fixed integer code.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public enum BookingTransactionStatus
  implements Serializable
{
  /**
   * Codes 0 to 7 follow declaration order but are stored explicitly, so getValue does not change
   * if constants are reordered.
   */
  None(0),  InProcess(1),  Success(2),  Failure(3),  PartialSuccess(4),  PaymentFailure(5),  AvailabilityPriceChange(6),  AvailabilityUnAvailable(7);
  
  private static final long serialVersionUID = 0L;
  private final int value;
  
  private BookingTransactionStatus(int value)
  {
    this.value = value;
  }
  
  public int getValue() {
    return this.value;
  }
}
