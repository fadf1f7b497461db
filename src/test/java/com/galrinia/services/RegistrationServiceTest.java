/*
 * Tests RegistrationService, which the launch starts. With a GCM sender id the service gets a
 * token, stores it under PROPERTY_REG_ID and posts it with the device id to the app server;
 * without one it logs a warning and sends nothing. setUp starts a MockWebServer, points the
 * tolg.server property at it and launches MainActivity until its data is preloaded. tearDown
 * restores the property and stops the server. handle calls onHandleIntent directly, so each test
 * chooses when registration runs.
 */
package com.galrinia.services;

import android.content.Intent;
import android.util.Log;

import com.galrinia.core.K;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.TestApp;
import com.galrinia.tolg.MainActivity;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch starts RegistrationService, which registers the device for push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationServiceTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The value from before the test, which tearDown puts back.
     */
    private final String appServer = System.getProperty("tolg.server");

    /**
     * Overrides only the sender id; the second test does not install it and expects a warning and
     * no request.
     */
    static class SenderK extends K {
        @Override
        public String getGCMSenderId() { return "sender-1"; }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before the reset and launch, so the app's requests reach the mock server.
        System.setProperty("tolg.server", server.url("/").toString());
        TestApp.reset();
        Robolectric.buildActivity(MainActivity.class).create();
        TestApp.waitFor(PGK.DB_PRELOADED);
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("tolg.server", appServer);
        server.shutdown();
    }

    private void handle() {
        // Called directly instead of through startService, so the work runs on the test thread
        // before the next line.
        Robolectric.buildService(RegistrationService.class).create().get().onHandleIntent(new Intent());
    }

    @Test
    public void launchRegistersTokenAndDevice() throws Exception {
        // The launch in setUp has already queued a start of RegistrationService, which this reads
        // back.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationService.class.getName(), started.getComponent().getClassName());
        // Installed after the launch and just before handle, so only this explicit run has a
        // sender id.
        PGK.k = new SenderK();
        server.enqueue(new MockResponse().setBody("{}"));
        handle();
        // This gives null if nothing arrives within 5 seconds.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        String token = PGS.getInstance().getStringPreference(PGK.PROPERTY_REG_ID);
        assertNotNull(token);
        assertEquals("POST /api/gcm/register-device/ HTTP/1.1", request.getRequestLine());
        // The body is form-encoded: the token is URL-encoded as UTF-8, so a colon becomes %3A, and
        // the device id is appended as it is.
        assertEquals("push_token=" + URLEncoder.encode(token, "UTF-8") + "&device_id=" + PGK.getDeviceID(),
                request.getBody().readUtf8());
        // the server's answer reaches the callback on the main thread, within this test
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("RegistrationService").isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Device registered", ShadowLog.getLogsForTag("RegistrationService").get(0).msg);
    }

    @Test
    public void withoutSenderIdItLogsAndStops() throws Exception {
        handle();
        assertNull(PGS.getInstance().getStringPreference(PGK.PROPERTY_REG_ID));
        // A null after 500 ms shows that no request was sent.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("RegistrationService").get(0).type);
    }
}
