/*
 * Holds one business entry's settings: cut-off and evaluation periods, online cancel and modify
 * and pay-later flags, and paging and sort options. Each setting is a public field with a getter
 * and setter pair. No logic links the values, and each accessor only reads or writes its own
 * field.
 */
package com.belmeto.sdk.models.common;

public class Business
{
    /**
     * Ints default to 0 and booleans to false, so an unset cut-off cannot be told apart from an
     * explicit zero.
     */
    public int cutOffDays;
    public int evaluationPeriod;
    public String id;
    public boolean isCancelOnline;
    public boolean isInternational;
    public boolean isModifyOnline;
    public boolean isPayLater;
    public String name;
    /**
     * Stored as given, with no range check.
     */
    public int pageSize;
    public int sortColumn;
    /**
     * sortColumnOrder is an int and sortOrder is a boolean; they are independent fields and
     * neither is computed from the other.
     */
    public int sortColumnOrder;
    public boolean sortOrder;
    public int stayInDays;
    
    public int getCutOffDays()
    {
        return this.cutOffDays;
    }
    
    public void setCutOffDays(int cutOffDays)
    {
        this.cutOffDays = cutOffDays;
    }
    
    public int getEvaluationPeriod()
    {
        return this.evaluationPeriod;
    }
    
    public void setEvaluationPeriod(int evaluationPeriod)
    {
        this.evaluationPeriod = evaluationPeriod;
    }
    
    public String getId()
    {
        return this.id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    /**
     * Bean tools see this as the property cancelOnline, while direct field access uses
     * isCancelOnline; both reach one value, and the other is-prefixed flags follow the same
     * pattern.
     */
    public boolean isCancelOnline()
    {
        return this.isCancelOnline;
    }
    
    public void setCancelOnline(boolean isCancelOnline)
    {
        this.isCancelOnline = isCancelOnline;
    }
    
    public boolean isInternational()
    {
        return this.isInternational;
    }
    
    public void setInternational(boolean isInternational)
    {
        this.isInternational = isInternational;
    }
    
    public boolean isModifyOnline()
    {
        return this.isModifyOnline;
    }
    
    public void setModifyOnline(boolean isModifyOnline)
    {
        this.isModifyOnline = isModifyOnline;
    }
    
    public boolean isPayLater()
    {
        return this.isPayLater;
    }
    
    public void setPayLater(boolean isPayLater)
    {
        this.isPayLater = isPayLater;
    }
    
    public String getName()
    {
        return this.name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public int getPageSize()
    {
        return this.pageSize;
    }
    
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
    
    public int getSortColumn()
    {
        return this.sortColumn;
    }
    
    public void setSortColumn(int sortColumn)
    {
        this.sortColumn = sortColumn;
    }
    
    public int getSortColumnOrder()
    {
        return this.sortColumnOrder;
    }
    
    public void setSortColumnOrder(int sortColumnOrder)
    {
        this.sortColumnOrder = sortColumnOrder;
    }
    
    public boolean isSortOrder()
    {
        return this.sortOrder;
    }
    
    public void setSortOrder(boolean sortOrder)
    {
        this.sortOrder = sortOrder;
    }
    
    public int getStayInDays()
    {
        return this.stayInDays;
    }
    
    public void setStayInDays(int stayInDays)
    {
        this.stayInDays = stayInDays;
    }
}
