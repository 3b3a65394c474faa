/*
 * Request type with a String payload and no fields of its own.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class ViewCartAddonsRequestScreenDTO extends
        BaseRequestScreenDTO<String> {
}
