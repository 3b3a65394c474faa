/*
 * Lists booking states, each carrying a fixed integer code that getValue returns.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public enum BookingStatus
  implements Serializable
{
  /**
   * Codes run from 0 to 19 in declaration order. Because each code is stored explicitly,
   * reordering the constants changes ordinal() but not getValue.
   */
  None(0),  Confirmed(1),  CancelRequest(2),  ModifyRequest(3),  ProcessedRequest(4),  HoldRequest(5),  Modify(6),  Cancel(7),  Expired(8),  Denied(9),  Booked(10),  SystemCancel(11),  BookedAndAuthorized(12),  AutoCancel(13),  AutoCancelFail(14),  TicketonProcess(15),  ETickedSuspended(16),  BookingFailure(17),  SystemVoid(18),  Hold(19);
  
  private static final long serialVersionUID = 0L;
  private final int value;
  
  private BookingStatus(int value) {
    this.value = value;
  }
  
  public int getValue() {
    return this.value;
  }
}
