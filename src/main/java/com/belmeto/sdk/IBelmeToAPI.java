/*
 * Declares the single operation that turns a typed request into a submitted, returned task; it
 * extends Serializable.
 */
package com.belmeto.sdk;

import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.io.Serializable;

public interface IBelmeToAPI extends Serializable {

    <RQ extends BaseRequestScreenDTO<?>, RS extends BaseResponseScreenDTO<?>> BelmeToAPITask<RQ, RS> Execute(BelmeToAPIRequest<RQ, RS> request);

}
