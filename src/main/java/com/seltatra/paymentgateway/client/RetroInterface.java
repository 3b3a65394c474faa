package com.seltatra.paymentgateway.client;

import com.google.gson.JsonObject;
import com.seltatra.paymentgateway.authenticate.model.GenericPaymentDto;
import com.seltatra.paymentgateway.authenticate.model.bonus_point.ViewBonusPointsDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls to the OK$ wallet: the XML web service takes a full request URL, the app server JSON bodies.
 */
public interface RetroInterface {

    @GET
    Call<ViewBonusPointsDto> getBonusPoints(@Url String url);

    @POST("LoyaltyPointTransfer")
    Call<GenericPaymentDto> appServerLoyaltyTransfer(@Body JsonObject request);
}
