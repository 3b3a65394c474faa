/*
 * Request DTO that binds the base request's payload type parameter to String.
 */
package com.belmeto.sdk.models.screen.manager;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class DisplaySubscribersRequestScreenDTO extends BaseRequestScreenDTO<String>{

}
