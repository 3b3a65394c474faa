/*
 * Response whose payload is a CartCollection of BusinessObject. Co-traveller details are attached
 * as a nested CoTravelerResponseScreenDTO, held in a field outside that payload.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.CartCollection;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.CoTravelerResponseScreenDTO;

public class ViewCartResponseScreenDTO extends
        BaseResponseScreenDTO<CartCollection<BusinessObject>> {

    /**
     * Null until setCoTravellerDetails is called; the setter keeps the given object without
     * copying it.
     */
    private CoTravelerResponseScreenDTO coTravellerDetails;

    public CoTravelerResponseScreenDTO getCoTravellerDetails() {
        return coTravellerDetails;
    }

    public void setCoTravellerDetails(CoTravelerResponseScreenDTO coTravellerDetails) {
        this.coTravellerDetails = coTravellerDetails;
    }

}
