/*
 * Provides default KImplementation settings and static helpers shared across the app; K subclasses
 * this class and overrides selected getters. getServer and getApiClientOAuth choose development or
 * production values from getDebug. That getter is true here, so an instance of this class alone
 * resolves to the development endpoints. The helpers cover random values, numeric range checks,
 * distance, resource tinting, bundles and a persistent device id.
 */
package com.galrinia.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.galrinia.interfaces.KImplementation;

import java.util.Random;
import java.util.UUID;

/*
 Defaults and helper methods
 */

public class PGK implements KImplementation {

    public static class Item {
        public static final int DRAWER = 0;
        public static final int H1 = 1;
        public static final int H2 = 2;
        public static final int H3 = 3;
        public static final int P = 4;
        public static final int IMAGE = 5;
        public static final int BUTTON = 6;
        public static final int VIDEO = 7;
        public static final int CONTACT = 8;
        /**
         * Constants run DRAWER through CONTACT in value order, so each constant equals its index;
         * K.Item.types repeats them and appends DURATION.
         */
        public static final int[] types = {
                DRAWER,
                H1,
                H2,
                H3,
                P,
                IMAGE,
                BUTTON,
                VIDEO,
                CONTACT,
        };
    }

    public static KImplementation k;

    public static final String APP_K_CLASS = "com.galrinia.core.K";
    public static final String APP_S_CLASS = "com.galrinia.core.S";
    public static final String APP_DAO_MASTER_CLASS = "com.galrinia.gen.DaoMaster";
    public static final String APP_DAO_HELPER_CLASS = "com.galrinia.gen.DaoMaster$DevOpenHelper";
    public static final String APP_MODEL_CLASS = "com.galrinia.core.Model";
    public static final String API_PORTAL_CLASS = "com.galrinia.api.PortalModels";

    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String PROPERTY_APP_VERSION = "appVersion";
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String YOUTUBE_ID = "youtube_id";
    public static final String DB_TIMESTAMP = "DB_TIMESTAMP";
    public static final String DB_TIMESTAMP_DEFAULT = "2013-10-31 00:00:00";
    public static final String LOCALE = "locale";
    public static final String APP_HAS_RUN = "APP_HAS_RUN";
    public static final String API_OAUTH_ACCESS_TOKEN = "API_OAUTH_ACCESS_TOKEN";
    public static final String DB_PRELOADED = "DB_PRELOADED";

    public static final String API_RESPONSE_TYPE = "code";
    public static final String API_GRANT_TYPE = "password";
    public static final String API_SCOPE = "api";
    public static final String API_CLIENT_ID = null;
    public static final String API_CLIENT_SECRET = null;
    public static final String API_CLIENT_OAUTH = null;
    public static final String API_CLIENT_OAUTH_DEBUG = "http://192.168.192.100:8000/o/token/";

    public String getYouTubeID() { return null; }
    public String getGCMSenderId() { return null; }
    public boolean getDebug() { return true; }
    public boolean getHomeOnNavClick() { return false; }
    /**
     * Default count; K overrides it with the length of its own types array.
     */
    public int getItemTypeCount() { return 1; }
    public String getHockeyAppId() { return null; }

    public String getDevServer() { return "http://192.168.192.100:8000/"; }
    public String getProdServer() { return null; }
    public String getS3AssetsRoot() { return null; }
    public String getAPIVersion() { return ""; }
    /**
     * The choice is made from getDebug on each call, so a subclass that overrides either getter
     * changes the result without touching this method.
     */
    public String getServer() {
        return (getDebug() ? getDevServer() : getProdServer());
    }
    public String getApiClientOAuth() {
        return (getDebug() ? API_CLIENT_OAUTH_DEBUG : API_CLIENT_OAUTH);
    }

    /**
     * Both ends are inclusive: randInt(3, 5) computes nextInt(3) + 3, giving 3, 4 or 5. A max
     * below min makes the bound non-positive, and nextInt throws IllegalArgumentException.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    public static String uuid() {
        return UUID.randomUUID().toString();
    }

    public static boolean isNullOrWhitespace(String s) {
        // trim strips characters up to and including space, so a string of only spaces, tabs or
        // newlines counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Vibrates for 250 milliseconds.
     */
    public static void vibrate(Context activity) {
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(250);
    }

    /**
     * Null maps to -1. Values outside the int range throw instead of wrapping; for example,
     * 2147483648 would otherwise become -2147483648.
     */
    public static int safeInt(Long longValue) {
        if (longValue == null) {
            return -1;
        } else if ((longValue < Integer.MIN_VALUE) || (longValue > Integer.MAX_VALUE)) {
            throw new IllegalArgumentException(longValue + " cannot be cast to an int without changing it's value.");
        }
        return longValue.intValue();
    }

    /**
     * Haversine great-circle distance in kilometres on a 6371 km sphere, with inputs in degrees.
     * For example, one degree of latitude along a meridian gives 6371 × π/180 ≈ 111.19 km.
     */
    public static double calculateDistance(double initialLat, double initialLong, double finalLat, double finalLong) {
        int earthRadiusKm = 6371;

        double dLat = Math.toRadians(finalLat - initialLat);
        double dLng = Math.toRadians(finalLong - initialLong);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(initialLat)) * Math.cos(Math.toRadians(finalLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = (earthRadiusKm * c);

        // The result passes through float, so about seven significant digits survive before it
        // returns as a double.
        return new Float(dist).floatValue();
    }

    public static int colour(@ColorRes int colourRes) {
        Resources resources = PGS.getContext().getResources();
        return resources.getColor(colourRes);
    }

    public static Drawable getTintedDrawable(@DrawableRes int drawableResId, @ColorRes int colorResId) {
        Resources res = PGS.getContext().getResources();
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // uses of the same resource.
        Drawable drawable = res.getDrawable(drawableResId).mutate();
        final int color = res.getColor(colorResId);
        assert drawable != null;
        // SRC_IN keeps the drawable's alpha shape and replaces its colours with the tint colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * Works like getTintedDrawable, but takes a resolved colour int instead of a colour resource
     * id.
     */
    public static Drawable getTintedHexDrawable(@DrawableRes int drawableResId, int colorHex) {
        Resources res = PGS.getContext().getResources();
        Drawable drawable = res.getDrawable(drawableResId).mutate();
        assert drawable != null;
        drawable.setColorFilter(colorHex, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static AQuery tint(AQuery aq, @IdRes int id, @DrawableRes int drawableResId, @ColorRes int colorResId) {
        aq.id(id).getImageView().setImageDrawable(getTintedDrawable(drawableResId, colorResId));
        return aq;
    }

    public static AQuery tintHex(AQuery aq, @IdRes int id, @DrawableRes int drawableResId, @ColorRes int colorHex) {
        aq.id(id).getImageView().setImageDrawable(getTintedHexDrawable(drawableResId, colorHex));
        return aq;
    }

    /**
     * Builds a single-entry Bundle, for example idBundle(K.WEEK_ID, id) to pass a week id to
     * another screen.
     */
    public static Bundle idBundle(String key, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong(key, id);
        return bundle;
    }

    /**
     * Generates a random UUID on the first call and stores it as a preference, so later calls
     * return the same id while that preference is kept.
     */
    public static String getDeviceID() {
        String device_id = PGS.getInstance().getStringPreference(PGK.DEVICE_ID, null);
        if (device_id == null) {
            device_id = PGK.uuid();
            PGS.getInstance().setStringPreference(PGK.DEVICE_ID, device_id);
        }
        return device_id;
    }

    /**
     * Reads the text before the field loses focus.
     */
    public static String getClearedValue(EditText et) {
        String value = et.getText().toString();
        et.clearFocus();
        return value;
    }

}
