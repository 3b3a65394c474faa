/*
 * Callback contract with three generic-payload notifications and one call that passes a
 * SeltaTraBuilder together with a phone string.
 */
package com.seltatra.paymentgateway.authenticate.interfaces;

import com.seltatra.paymentgateway.SeltaTraBuilder;

public interface ICommunicator {
    <T> void onCountryCodeCalled(T data);
    <T> void onLoginCalled(T data);
    <T> void itemClickListener(T data, int itemType, int operations,int pos);
    void onCallBonusPoint(SeltaTraBuilder  builder1, String formattedPhone);
}
