/*
 * Groups a schedule ID with a list of track log items. Both are null until set, and the list is
 * stored and returned by reference.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.List;

public class BusTrackLogCollection
  implements Serializable
{
  private List<BusTrackLogItem> logs;
  private String scheduleID;
  
  public String getScheduleID()
  {
    return this.scheduleID;
  }
  
  public void setScheduleID(String pScheduleID) {
    this.scheduleID = pScheduleID;
  }
  
  public List<BusTrackLogItem> getLogs() {
    return this.logs;
  }
  
  public void setLogs(List<BusTrackLogItem> pLogs) {
    this.logs = pLogs;
  }
}
