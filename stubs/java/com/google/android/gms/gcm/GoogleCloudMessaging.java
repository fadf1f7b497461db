// Stand-in for Google Play services' GoogleCloudMessaging (not served here), written from its
// callers in the app: getInstance and register, which hands out a fresh token per call.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging sInstance;

    public static GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging();
        }
        return sInstance;
    }

    /**
     * Returns a registration token made from the sender ids and a random UUID.
     */
    public String register(String... senderIds) throws IOException {
        // Built locally here; the real register queries GCM servers.
        StringBuilder token = new StringBuilder();
        for (String senderId : senderIds) {
            token.append(senderId).append(':');
        }
        return token.append(UUID.randomUUID()).toString();
    }
}
