/*
 * Response DTO binding the base response's type parameter to List<DXSubscriber>; it adds no
 * members.
 */
package com.belmeto.sdk.models.screen.manager;

import com.belmeto.sdk.models.common.DXSubscriber;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

public class DisplaySubscribersResponseScreenDTO extends BaseResponseScreenDTO<List<DXSubscriber>>{

}
