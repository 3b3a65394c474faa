/*
 * Response DTO binding the base response's type parameter to String; it adds no members.
 */
package com.belmeto.sdk.models.screen.manager;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class SubscriberManagementResponseScreenDTO extends BaseResponseScreenDTO<String>{

}
