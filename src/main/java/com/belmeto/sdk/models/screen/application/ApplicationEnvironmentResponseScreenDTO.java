/*
 * Response envelope whose payload is an ApplicationEnvironment; it adds nothing to the base
 * response fields.
 */
package com.belmeto.sdk.models.screen.application;

import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

public class ApplicationEnvironmentResponseScreenDTO extends BaseResponseScreenDTO<ApplicationEnvironment> {
}
