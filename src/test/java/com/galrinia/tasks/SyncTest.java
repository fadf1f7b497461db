/*
 * Checks the sync on resume. After the app has preloaded its data, resuming MainActivity asks the
 * server for the portal changes since the stored DB_TIMESTAMP, applies the returned objects and
 * deletions to the model, and stores the new timestamp. On a failed request it logs an error and
 * leaves the data and the timestamp as they were. resumeWith drives one such run against a single
 * queued MockResponse and waits on PGS.refresh_status. The test is registered on the EventBus, so
 * onEvent collects the status of each RefreshEvent, and both tests expect a 1 followed by a 0.
 */
package com.galrinia.tasks;

import android.util.Log;

import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.TestApp;
import com.galrinia.events.RefreshEvent;
import com.galrinia.tolg.MainActivity;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A resume after the preload fetches the portal changes from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Renames week 1, adds day 99 to week 2 and deletes day 2, with a timestamp later than the
     * stored one of 2026-03-01 10:00:00.
     */
    private static final String PORTAL = "{\"timestamp\":\"2026-03-02 09:00:00\",\"objects\":{\"week\":[{\"id\":1,"
            + "\"title\":\"Seachtain A\",\"ordering\":1,\"number\":1}],\"day\":[{\"id\":99,\"title\":\"Lá nua\","
            + "\"week\":2,\"kind\":0,\"ordering\":9,\"duration\":20,\"date\":\"2026-03-20\"}]},"
            + "\"deletions\":{\"day\":[2]}}";

    private final MockWebServer server = new MockWebServer();
    private final String appServer = System.getProperty("tolg.server");
    /**
     * Filled by onEvent, in the order the events arrive.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("tolg.server", server.url("/").toString());
        // Registered before any launch so that no refresh event is missed; tearDown unregisters it
        // so this instance stops receiving events once the test ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.setProperty("tolg.server", appServer);
        server.shutdown();
    }

    /**
     * greenrobot EventBus of this generation finds subscriber methods by the name onEvent, so the
     * name and the public modifier must stay.
     */
    public void onEvent(RefreshEvent event) {
        events.add(event.getRefreshStatus());
    }

    /** Launches the app, waits for the preload, then resumes it against the response. */
    private void resumeWith(MockResponse response) throws Exception {
        TestApp.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        TestApp.waitFor(PGK.DB_PRELOADED);
        // Queued only after the preload and before resume, so this reply answers the request that
        // the resume starts.
        server.enqueue(response);
        controller.start().resume();
        // Polls at most 200 times, 25 ms apart, idling the main looper so the refresh can finish
        // and set refresh_status back to 0.
        for (int i = 0; i < 200 && PGS.refresh_status != 0; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(0, PGS.refresh_status);
        // Exactly two events are expected, a 1 and then a 0; the last matches the final
        // refresh_status.
        assertEquals(Arrays.asList(1, 0), events);
    }

    @Test
    public void resumeFetchesChangesSinceStoredTimestamp() throws Exception {
        resumeWith(new MockResponse().setBody(PORTAL));
        // The stored timestamp is form-encoded in the query: the space becomes "+" and each colon
        // becomes %3A.
        assertEquals("/api/portal/?timestamp=2026-03-01+10%3A00%3A00", server.takeRequest().getPath());
        assertEquals("Seachtain A", S.getModel().getWeek(1).getTitle());
        assertEquals("Lá nua", S.getModel().getDay(99).getTitle());
        // Removed by the response's deletions.
        assertNull(S.getModel().getDay(2));
        assertEquals("2026-03-02 09:00:00", PGS.getInstance().getStringPreference(PGK.DB_TIMESTAMP));
    }

    @Test
    public void failedFetchIsLoggedAndEndsRefresh() throws Exception {
        resumeWith(new MockResponse().setResponseCode(500));
        // "Seachtain 1" is the preloaded title, so the failed fetch changed nothing.
        assertEquals("Seachtain 1", S.getModel().getWeek(1).getTitle());
        assertNotNull(S.getModel().getDay(2));
        assertEquals("2026-03-01 10:00:00", PGS.getInstance().getStringPreference(PGK.DB_TIMESTAMP));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("PortalLoaderTask").get(0).type);
    }
}
