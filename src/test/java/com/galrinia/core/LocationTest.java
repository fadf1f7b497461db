/*
 * Tests PGLocation and the location kept on PGS by watching the default EventBus: the test
 * registers itself before each test, so its two onEvent methods keep the last LocationEvent and
 * LocationFailedEvent, and unregisters afterwards. Setup resets the statics, grants fine location
 * and turns the network provider off, leaving GPS the only provider a test switches on.
 */
package com.galrinia.core;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.galrinia.events.LocationEvent;
import com.galrinia.events.LocationFailedEvent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private LocationEvent located;
    private LocationFailedEvent failed;

    public void onEvent(LocationEvent event) {
        located = event;
    }

    public void onEvent(LocationFailedEvent event) {
        failed = event;
    }

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        EventBus.getDefault().register(this);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(NETWORK_PROVIDER, false);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void fixIsPostedAndKept() {
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        // Nothing is kept before a fix arrives; after the simulated fix and an idle looper, the
        // posted event carries it and PGS holds that same object.
        assertNull(PGS.getInstance().getUserLocation());
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(53.27);
        fix.setLongitude(-9.05);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(getMainLooper()).idle();
        assertEquals(53.27, located.getLocation().getLatitude(), 1e-9);
        assertEquals(-9.05, located.getLocation().getLongitude(), 1e-9);
        assertSame(located.getLocation(), PGS.getInstance().getUserLocation());
        assertNull(failed);
    }

    @Test
    public void failureReasons() {
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, false);
        // A stale location is planted to show that failure clears it: with GPS off, getLocation
        // returns false, posts REASON_NO_GPS, and also posts a LocationEvent holding null.
        PGS.userLocation = new Location(GPS_PROVIDER);
        assertFalse(new PGLocation().getLocation(app));
        assertEquals(LocationFailedEvent.REASON_NO_GPS, failed.getReason());
        assertNull(located.getLocation());
        assertNull(PGS.userLocation);

        // failed is cleared first so that the assertion sees only the event for the denied
        // permissions.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        failed = null;
        assertFalse(new PGLocation().getLocation(app));
        assertEquals(LocationFailedEvent.REASON_NO_PERMISSION, failed.getReason());
    }

    @Test
    public void cancelAndRepeatStopTheEarlierRequest() {
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        PGLocation location = new PGLocation();
        assertTrue(location.getLocation(app));
        // A second request must cancel the first request's Timer; since the scheduled task is new,
        // IllegalStateException here means the timer itself was cancelled.
        Timer first = location.mTimer;
        assertTrue(location.getLocation(app));
        try {
            first.schedule(new TimerTask() { public void run() {} }, 1);
            fail("the earlier timeout is still pending");
        } catch (IllegalStateException expected) {
        }

        // After cancel, a fix reaching the provider produces no LocationEvent.
        location.cancel();
        shadowOf(lm).simulateLocation(new Location(GPS_PROVIDER));
        shadowOf(getMainLooper()).idle();
        assertNull(located);
    }
}
