/*
 * Holds a type string and a two-dimensional array of doubles. The array is shared by reference, so
 * changes made through the getter affect this object.
 */
package com.belmeto.sdk.models.common;

public class BusTrackLogGeoJsonCollection
{
  private String Type;
  private double[][] Coordinates;
  
  public String getType()
  {
    return this.Type;
  }
  
  public void setType(String pValue) {
    this.Type = pValue;
  }
  
  public double[][] getCoordinates()
  {
    return this.Coordinates;
  }
  
  public void setCoordinates(double[][] pValue) {
    this.Coordinates = pValue;
  }
}
