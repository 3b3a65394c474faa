package com.belmeto.sdk.models.screen.lookup;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for lookup request screen
 *          LookupRequestScreenDTO contains the lookup request object.
 */
public class LookupRequestScreenDTO extends BaseRequestScreenDTO<String> {
}
