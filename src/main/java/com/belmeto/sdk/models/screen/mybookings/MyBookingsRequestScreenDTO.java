/*
 * Request DTO whose base payload is a FilterAndSortedRequest parameterised with String; it
 * declares no members of its own.
 */
package com.belmeto.sdk.models.screen.mybookings;

import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class MyBookingsRequestScreenDTO extends BaseRequestScreenDTO<FilterAndSortedRequest<String>>{
}
