package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** The search a user asks for: criteria, passengers, trip type, dates, filters and vendors. */
public class SearchInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The criteria info. */
    private List<CriteriaInfo> criteriaInfo;

    /** The pax info. */
    private List<Group<List<PaxInfo>>> paxInfo;

    /** The trip type. */
    private String tripType;

    /** The depart date. */
    private Date departDate;

    /** The return date. */
    private Date returnDate;

    /** The search type. */
    private int searchType;

    /** The status. */
    private String status;

    /** The filters. */
    private List<SearchFilter> filters;

    /** The vendor criteria. */
    private VendorCriteriaInfo vendorCriteria;

    public SearchInfo() {
    }

    public List<CriteriaInfo> getCriteriaInfo() {
        return criteriaInfo;
    }

    public void setCriteriaInfo(List<CriteriaInfo> criteriaInfo) {
        this.criteriaInfo = criteriaInfo;
    }

    public List<Group<List<PaxInfo>>> getPaxInfo() {
        return paxInfo;
    }

    public void setPaxInfo(List<Group<List<PaxInfo>>> paxInfo) {
        this.paxInfo = paxInfo;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public Date getDepartDate() {
        return departDate;
    }

    public void setDepartDate(Date departDate) {
        this.departDate = departDate;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SearchFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<SearchFilter> filters) {
        this.filters = filters;
    }

    public VendorCriteriaInfo getVendorCriteria() {
        return vendorCriteria;
    }

    public void setVendorCriteria(VendorCriteriaInfo vendorCriteria) {
        this.vendorCriteria = vendorCriteria;
    }
}
