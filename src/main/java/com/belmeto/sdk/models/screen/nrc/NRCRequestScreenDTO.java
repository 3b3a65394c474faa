/*
 * Request DTO binding the base request's payload type to String; it adds nothing.
 */
package com.belmeto.sdk.models.screen.nrc;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class NRCRequestScreenDTO extends BaseRequestScreenDTO<String> {
}
