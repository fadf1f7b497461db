/*
 * Runs on the IntentService worker thread and blocks on the GCM register call. It stores the token
 * in PGS preferences and then hands it, with the device id, to the DeviceAPI through a Retrofit
 * callback. Only the callback's log lines report the server's answer.
 */
package com.galrinia.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.galrinia.api.DeviceAPI;
import com.galrinia.api.DeviceRequest;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers the device for push messages: gets a GCM token, keeps it under PROPERTY_REG_ID and
 * posts it with the device id to the server. Does nothing when K gives no GCM sender id.
 */
public class RegistrationService extends IntentService {

    private static final String TAG = "RegistrationService";

    public RegistrationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String senderId = PGK.k.getGCMSenderId();
        // A null or empty sender id ends the call here, so no token is asked for, stored or sent.
        if (senderId == null || senderId.isEmpty()) {
            Log.w(TAG, "GCM sender id has not been set");
            return;
        }
        try {
            String token = GoogleCloudMessaging.getInstance(this).register(senderId);
            // The token is saved before the server call, so it stays saved even when that call
            // fails.
            PGS.getInstance().setStringPreference(PGK.PROPERTY_REG_ID, token);
            PGS.getRestAdapter().create(DeviceAPI.class).register(token, PGK.getDeviceID(), new Callback<DeviceRequest>() {
                @Override
                public void success(DeviceRequest deviceRequest, Response response) {
                    Log.i(TAG, "Device registered");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "Device registration failed: " + error.getMessage());
                }
            });
        } catch (IOException e) {
            // When the register call fails, the token is neither stored nor sent, and the error is
            // only logged.
            Log.e(TAG, "GCM registration failed: " + e.getMessage());
        }
    }
}
