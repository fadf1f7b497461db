/*
 * Retrofit interface that posts a push token and a device id as form fields; the outcome arrives
 * asynchronously through the callback.
 */
package com.galrinia.api;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface DeviceAPI {
    @FormUrlEncoded
    @POST("/api/gcm/register-device/")
    void register(
            @Field("push_token") String pushToken,
            @Field("device_id") String deviceId,
            Callback<DeviceRequest> callback);
}
