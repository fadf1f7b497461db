/*
 * Services the shared core code gets from the app: the main activity, keyed preferences for
 * strings, ints, longs and booleans, access token state, image lookup by id, the drawer fragment
 * list and user location. It also covers DAO setup, language selection and locale, and handling of
 * API responses.
 */
package com.galrinia.interfaces;

import android.location.Location;

import com.galrinia.core.CoreMainActivity;
import com.galrinia.items.ImageHolder;

import java.util.List;

public interface SImplementation {

    CoreMainActivity getMainActivity();

    //--> Settings get/set
    String getStringPreference(String key);

    /**
     * Takes a default value, unlike the overload with only a key.
     */
    String getStringPreference(String key, String defaultValue);

    void setStringPreference(String key, String value);

    int getIntPreferences(String key, int defaultValue);

    void setIntPreference(String key, int i);

    long getLongPref(String key);

    void setLongPref(String key, long value);

    void setBooleanPref(String key, boolean value);

    boolean getBooleanPref(String key);

    //--> Access tokens

    boolean getIsLoggedIn();

    String getAccessToken();

    void setAccessToken(String accessToken);

    void clearAccessToken();

    //--> Image map
    ImageHolder getImageForId(String imageId);

    //--> Menu
    List<DrawerFragmentCallbacks> getDrawerFragments();

    //--> Location

    Location getUserLocation();

    void setupDao();

    String lang(String primary, String fallback);

    boolean getIsGa();

    void switchLang();

    String getDefaultLocale();

    //--> Requests (api response)
    void processPortalResponse(Object response);

}
