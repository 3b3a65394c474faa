package com.belmeto.sdk.models.screen.homerecentsearch;

import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchRequestScreenDTO;

import java.util.List;

/***
 * Represents the class for home response screen
 *          HomeResponseScreenDTO contains the home response object.
 */
public class HomeResponseScreenDTO extends BaseResponseScreenDTO<List<SearchRequestScreenDTO>> {

//region Properties

    private UserDetails loggedInUserDetails;

    public UserDetails getLoggedInUserDetails() {
        return loggedInUserDetails;
    }

    /**
     * The user details are held beside the list payload, not inside it. The reference is stored as
     * passed, so null is allowed and later changes to that object show here.
     */
    public void setLoggedInUserDetails(UserDetails loggedInUserDetails) {
        this.loggedInUserDetails = loggedInUserDetails;
    }
//endregion
}
