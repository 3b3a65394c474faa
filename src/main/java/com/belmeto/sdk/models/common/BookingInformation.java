/*
 * Carries the data for one booking as a serializable bean that extends ItineraryItem. It holds
 * reference numbers, agent, user and branch IDs, payment tokens and gateway settings, travellers,
 * change requests and comments. The type parameter T fixes the class of a caller-chosen object,
 * held singly in businessObject and as a list in businessObjectList. All state is private and
 * reached only through getter and setter pairs that store and return references without copying or
 * checks, so callers share any list they pass in or get back.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookingInformation<T>
  extends ItineraryItem
  implements Serializable
{
  /**
   * Fixed version id used by Java serialization; changing it makes previously serialized instances
   * fail to deserialize into this class.
   */
  private static final long serialVersionUID = 0L;
  private String BookingModeTypeDesc;
  private UserDetails ContactInformation; 
  private String bookingAgentID;
  private String bookingBranchID;
  private String bookingModeID;
  private String bookingModeType;
  private String bookingPortalAgentID;
  private String bookingUserID;
  private String businessDetails;
  /**
   * Because T is unbounded, serializing an instance works only if a non-null businessObject, and
   * each element of businessObjectList, is itself Serializable.
   */
  private T businessObject;
  private List<T> businessObjectList;
  private List<ChangeRequestInfo> changeRequestDetails;
  private String cnr;
  /**
   * Pairs of string keys and string values; null until setComments is called.
   */
  private List<KeyValue<String, String>> comments;
  /**
   * A primitive double, so it reads 0.0 when never set.
   */
  private double insuranceAmount;
  private String itineraryItemID;
  private String itneraryDetailID;
  private LocationInfo locationInfo;
  private String loggedInAgentID;
  private String loggedInUserID;
  private String newPNR;
  private List<MerchantAccount> paymentGatewaySettings;
  private String paymentToken;
  /**
   * pnr and newPNR are separate fields; setNewPNR never overwrites pnr.
   */
  private String pnr;
  private String ticketNo;
  private String transactionToken;
  /**
   * The only list created at construction; the other lists stay null until their setters run, so
   * readers must check them for null.
   */
  private List<Traveller> travellerDetails = new ArrayList();
  
  /**
   * Reads the capitalized field BookingModeTypeDesc, which is separate from bookingModeType and
   * never computed from it.
   */
  public String getBookingModeTypeDesc() 
  {
    return this.BookingModeTypeDesc;
  }
 
  public void setBookingModeTypeDesc(String pBookingModeTypeDesc) 
  {
    this.BookingModeTypeDesc = pBookingModeTypeDesc;
  }
  
  public UserDetails getContactInformation()
  {
	  return ContactInformation;
  }
  
  public void setContactInformation(UserDetails pContactInformation)
  {
	 this.ContactInformation = pContactInformation;
  }
  
  public String getBookingAgentID() {
    return this.bookingAgentID;
  }
  
  public void setBookingAgentID(String pValue) {
    this.bookingAgentID = pValue;
  }
  
  public String getBookingBranchID() {
    return this.bookingBranchID;
  }
  
  public void setBookingBranchID(String pValue) {
    this.bookingBranchID = pValue;
  }
  
  public T getBusinessObject() {
    return this.businessObject;
  }
  
  public void setBusinessObject(T pValue) {
    this.businessObject = pValue;
  }
  
  public String getBookingModeID() {
    return this.bookingModeID;
  }
  
  public void setBookingModeID(String pValue) {
    this.bookingModeID = pValue;
  }
  
  public String getBookingModeType() {
    return this.bookingModeType;
  }
  
  public void setBookingModeType(String pValue) {
    this.bookingModeType = pValue;
  }
  
  public String getBookingPortalAgentID() {
    return this.bookingPortalAgentID;
  }
  
  public void setBookingPortalAgentID(String pValue) {
    this.bookingPortalAgentID = pValue;
  }
  
  public String getBookingUserID() {
    return this.bookingUserID;
  }
  
  public void setBookingUserID(String pValue) {
    this.bookingUserID = pValue;
  }
  
  public String getBusinessDetails() {
    return this.businessDetails;
  }
  
  public void setBusinessDetails(String pValue) {
    this.businessDetails = pValue;
  }
  
  public String getCnr() {
    return this.cnr;
  }
  
  public void setCnr(String pValue) {
    this.cnr = pValue;
  }
  
  public double getInsuranceAmount() {
    return this.insuranceAmount;
  }
  
  public void setInsuranceAmount(double pValue) {
    this.insuranceAmount = pValue;
  }
  
  public String getItineraryItemID() {
    return this.itineraryItemID;
  }
  
  public void setItineraryItemID(String pValue) {
    this.itineraryItemID = pValue;
  }
  
  /**
   * Separate from itineraryItemID; each is set on its own and neither is copied from the other.
   */
  public String getItneraryDetailID() {
    return this.itneraryDetailID;
  }
  
  public void setItneraryDetailID(String pValue) {
    this.itneraryDetailID = pValue;
  }
  
  public LocationInfo getLocationInfo() {
    return this.locationInfo;
  }
  
  public void setLocationInfo(LocationInfo pValue) {
    this.locationInfo = pValue;
  }
  
  public String getLoggedInAgentID() {
    return this.loggedInAgentID;
  }
  
  public void setLoggedInAgentID(String pValue) {
    this.loggedInAgentID = pValue;
  }
  
  public String getLoggedInUserID() {
    return this.loggedInUserID;
  }
  
  public void setLoggedInUserID(String pValue) {
    this.loggedInUserID = pValue;
  }
  
  public List<MerchantAccount> getPaymentGatewaySettings() {
    return this.paymentGatewaySettings;
  }
  
  public void setPaymentGatewaySettings(List<MerchantAccount> pValue) {
    this.paymentGatewaySettings = pValue;
  }
  
  public String getPnr() {
    return this.pnr;
  }
  
  public void setPnr(String pValue) {
    this.pnr = pValue;
  }
  
  public String getTicketNo()
  {
    return this.ticketNo;
  }
  
  public void setTicketNo(String pValue)
  {
    this.ticketNo = pValue;
  }
  
  public String getTransactionToken()
  {
    return this.transactionToken;
  }
  
  public void setTransactionToken(String pValue)
  {
    this.transactionToken = pValue;
  }
  
  /**
   * Returns the live list, so adding travellers through it updates this booking.
   */
  public List<Traveller> getTravellerDetails()
  {
    return this.travellerDetails;
  }
  
  /**
   * Replaces the initial empty list with the given reference, or with null.
   */
  public void setTravellerDetails(List<Traveller> pValue)
  {
    this.travellerDetails = pValue;
  }
  
  public String getNewPNR()
  {
    return this.newPNR;
  }
  
  public void setNewPNR(String pValue)
  {
    this.newPNR = pValue;
  }
  
  public String getPaymentToken()
  {
    return this.paymentToken;
  }
  
  public void setPaymentToken(String pValue)
  {
    this.paymentToken = pValue;
  }
  
  public List<ChangeRequestInfo> getChangeRequestDetails()
  {
    return this.changeRequestDetails;
  }
  
  public void setChangeRequestDetails(List<ChangeRequestInfo> pValue)
  {
    this.changeRequestDetails = pValue;
  }
  
  /**
   * Null until setBusinessObjectList is called; it is not linked to businessObject.
   */
  public List<T> getBusinessObjectList()
  {
    return this.businessObjectList;
  }
  
  public void setBusinessObjectList(List<T> pValue)
  {
    this.businessObjectList = pValue;
  }
  
  public List<KeyValue<String, String>> getComments()
  {
    return this.comments;
  }
  
  public void setComments(List<KeyValue<String, String>> pValue)
  {
    this.comments = pValue;
  }
}
