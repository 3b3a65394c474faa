/*
 * Abstract wrapper that binds a business object to the business name and object identifier that
 * the concrete proxy supplies. getValue returns the wrapped object cast to the proxy's type.
 */
package com.belmeto.sdk.models.proxy;

import com.belmeto.sdk.models.base.BaseBusinessObject;

import java.io.Serializable;

public abstract class BaseBOProxy<T extends BaseBusinessObject> implements Serializable{
    private static final long serialVersionUID = 0L;

    protected BaseBusinessObject _v;

    private String businessName,objectIdentifier;

    public abstract String getBusinessName();
    public abstract String getObjectIdentifier();

    public BaseBOProxy(){

    }


    /**
     * Stamps the object only when both its business and its identifier are null. Otherwise both
     * must equal the proxy's values, or an Exception is thrown. The abstract getters run before
     * subclass fields are initialized.
     */
    public BaseBOProxy(BaseBusinessObject obj) throws Exception {

        _v = obj;
        if (obj.getBusiness() == null && getValue().getObjectIdentifier() == null){
            _v.setObjectIdentifier(getObjectIdentifier());
            _v.setBusiness(getBusinessName());
        } else if (!getBusinessName().equals(obj.getBusiness()) || !getObjectIdentifier().equals(obj.getObjectIdentifier()))
            throw new Exception("Business object name does not match with proxy business, check if BOProxy and BusinessObject name are same.");

    }


    public T getValue() {
        return (T) _v;
    }




}
