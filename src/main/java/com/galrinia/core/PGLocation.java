/*
 * Gets one location fix by listening to the enabled GPS and network providers, and falls back to
 * their last known fixes after ten seconds. The first live update from either listener cancels the
 * timer, removes both listeners, and reports through the optional LocationResult and an EventBus
 * LocationEvent. If no update arrives in time, the timer task reports the newer last-known fix or
 * posts a not-found failure. Missing permissions or no enabled provider end the request at once
 * with failure events. cancel stops the timer and listeners, and a timer task that is already
 * running then returns without reporting.
 */
package com.galrinia.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.galrinia.events.LocationEvent;
import com.galrinia.events.LocationFailedEvent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class PGLocation {

    private static final String TAG = "PGLocation";
    /**
     * Drives the ten-second fallback; it is replaced on every request that reaches the providers.
     */
    Timer mTimer;
    /**
     * Callback for the current request; it is null when only EventBus events are wanted.
     */
    @Nullable LocationResult mLocationResult;
    boolean mIsGpsEnabled = false;
    boolean mIsNetworkEnabled = false;
    /**
     * Set by cancel or by a permission failure; the timer task checks it before reporting
     * anything.
     */
    boolean mIsCancelled;
    LocationManager mLocationManager;

    public boolean getLocation(Context context) {
        // With no callback, results go only to EventBus.
        return getLocation(context, null);
    }

    public boolean getLocation(Context context, @Nullable LocationResult result) {

        // Reset first so that a request made after cancel can report again.
        mIsCancelled = false;

        // Don't do anything if we couldn't get the permissions
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Access location permissions not granted");
            EventBus.getDefault().post(LocationFailedEvent.permissions());
            mIsCancelled = true;
            return false;
        }


        // Stored only after the permission check, so a denied request leaves the previous callback
        // in place.
        mLocationResult = result;
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
        }

        // Get the GPS and network status
        try {
            // A failure here is logged and leaves the flag at its value from an earlier call,
            // which is false on the first call.
            mIsGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        try {
            mIsNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        // no service so do nothing
        if (!mIsGpsEnabled && !mIsNetworkEnabled) {
            Log.e(TAG, "no providers enabled");
            PGS.userLocation = null;
            if (mLocationResult != null) {
                mLocationResult.gpsDisabled();
            }
            // A null LocationEvent is posted before the gps failure event, so subscribers to
            // either event learn there is no position.
            EventBus.getDefault().post(new LocationEvent(null));
            EventBus.getDefault().post(LocationFailedEvent.gps());
            return false;
        }
        else {
            // service is available so request updates
            if (mIsGpsEnabled) {
                // Zero minimum time and distance ask for updates as soon as the provider has them;
                // the first one ends the request.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
            }
            if (mIsNetworkEnabled) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
            }
            // A new timer is made on each call; a timer from an earlier call is cancelled first.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            // Fires once after 10000 ms.
            mTimer.schedule(new GetLastLocation(), 10000);
        }
        return true;
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            // Listeners are removed only when a timer exists, which happens only after a request
            // has reached the provider stage.
            mLocationManager.removeUpdates(locationListenerGps);
            mLocationManager.removeUpdates(locationListenerNetwork);
        }
        mIsCancelled = true;
    }

    LocationListener locationListenerGps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stops the fallback task so the fix is not reported a second time by the timer.
            mTimer.cancel();
            if (mLocationResult != null) {
                mLocationResult.gotLocation(location);
            }
            mLocationManager.removeUpdates(this);
            // The other provider's listener is removed too, so only the first fix from either
            // provider is reported.
            mLocationManager.removeUpdates(locationListenerNetwork);
            EventBus.getDefault().post(new LocationEvent(location));
        }

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    LocationListener locationListenerNetwork = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Mirrors the GPS listener with the two providers swapped.
            mTimer.cancel();
            if (mLocationResult != null) {
                mLocationResult.gotLocation(location);
            }
            mLocationManager.removeUpdates(this);
            mLocationManager.removeUpdates(locationListenerGps);
            EventBus.getDefault().post(new LocationEvent(location));
        }

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    class GetLastLocation extends TimerTask {

        @Override
        public void run() {
            // The timer has only this task, so its thread ends with it.
            mTimer.cancel();
            // Listeners are removed before the last known fixes are read, so no live update is
            // delivered after this point.
            mLocationManager.removeUpdates(locationListenerGps);
            mLocationManager.removeUpdates(locationListenerNetwork);

            // Only providers that were found enabled when the request was made are queried.
            Location net_loc = null, gps_loc = null;
            if (mIsGpsEnabled)
                gps_loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (mIsNetworkEnabled)
                net_loc = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // We are done if we have been cancelled.
            if (mIsCancelled) {
                return;
            }
            //if there are both values use the latest one
            if (gps_loc != null && net_loc != null) {
                // Compares fix timestamps in milliseconds; on a tie, the network fix is used.
                if (gps_loc.getTime() > net_loc.getTime()) {
                    if (mLocationResult != null) {
                        mLocationResult.gotLocation(gps_loc);
                    }
                    EventBus.getDefault().post(new LocationEvent(gps_loc));
                } else {
                    if (mLocationResult != null) {
                        mLocationResult.gotLocation(net_loc);
                    }
                    EventBus.getDefault().post(new LocationEvent(net_loc));
                }
                return;
            }
            if (gps_loc != null) {
                if (mLocationResult != null) {
                    mLocationResult.gotLocation(gps_loc);
                }
                EventBus.getDefault().post(new LocationEvent(gps_loc));
                return;
            }
            if (net_loc != null) {
                if (mLocationResult != null) {
                    mLocationResult.gotLocation(net_loc);
                }
                EventBus.getDefault().post(new LocationEvent(net_loc));
                return;
            }
            // With no fix at all, the callback receives null and EventBus gets a notFound failure
            // instead of a LocationEvent.
            if (mLocationResult != null) {
                mLocationResult.gotLocation(null);
            }
            EventBus.getDefault().post(LocationFailedEvent.notFound());
        }
    }

    /**
     * Per-request callback: gotLocation receives null when no fix was found, and gpsDisabled is
     * called only when neither provider is enabled.
     */
    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
        public abstract void gpsDisabled();
    }
}
