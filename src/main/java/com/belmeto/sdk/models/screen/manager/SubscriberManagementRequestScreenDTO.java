/*
 * Request DTO binding the base request's type parameter to DXSubscriber; it adds no members.
 */
package com.belmeto.sdk.models.screen.manager;

import com.belmeto.sdk.models.common.DXSubscriber;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

public class SubscriberManagementRequestScreenDTO extends BaseRequestScreenDTO<DXSubscriber>{

}
