package com.normetec.inspect.reservation.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Mobile app service: the notices shown at start.
 */
public interface MobileApiInterface {

    /** Answers {"notices":[...]}, or 204 when there are none. */
    @GET("/mobile/app/intro")
    Call<String> getAppIntro(@Query("appName") String appName, @Query("targetOs") String targetOs);
}
