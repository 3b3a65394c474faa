/*
 * Response whose base payload is a CartAddonInfo; it declares no members.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.CartAddonInfo;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class ViewCartAddonsResponseScreenDTO extends
        BaseResponseScreenDTO<CartAddonInfo> {

}
