package com.normetec.inspect.reservation.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * Push server: the device record of a refreshed FCM token.
 */
public interface NormetecApiInterface {

    @PUT("/push/device")
    Call<String> putPushInfo(@Body Map<String, Object> pushInfo);
}
