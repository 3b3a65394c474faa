/*
 * Request whose CartRequest payload is a List of Groups, each holding a List of Traveller entries.
 * A UserDetails for contact details is set separately, outside that payload.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

import java.util.List;

public class AddTravellersToCartRequestScreenDTO extends
        BaseRequestScreenDTO<CartRequest<List<Group<List<Traveller>>>>> {

    /**
     * Null until setContactDetails is called; the setter stores the given object as is, without
     * copying it.
     */
    private UserDetails contactDetails;

    public UserDetails getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(UserDetails contactDetails) {
        this.contactDetails = contactDetails;
    }

}
