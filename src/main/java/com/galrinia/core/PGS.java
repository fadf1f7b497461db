/*
 * Holds app-wide state in one shared instance, which getInstance creates by reflection from
 * PGK.APP_S_CLASS. load must run once from the main activity before the rest is used. It builds
 * PGK.k, wires the listener, context and dialog helper, restores the saved locale, opens the
 * database through setupDao and asks the subclass for drawer fragments. If no preload marker is
 * stored, it also starts a JSON preload task. Preferences go through the default SharedPreferences
 * of getAppContext, and the access token kept there is read by the Retrofit interceptor on each
 * request.
 */
package com.galrinia.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galrinia.api.ApiGSON;
import com.galrinia.callbacks.CoreCallbacks;
import com.galrinia.events.LocationEvent;
import com.galrinia.interfaces.DrawerFragmentCallbacks;
import com.galrinia.interfaces.KImplementation;
import com.galrinia.interfaces.SImplementation;
import com.galrinia.items.ImageHolder;
import com.galrinia.tasks.JSONLoaderTask;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class PGS implements SImplementation {
  /**
   * PGS.java
   * <p/>
   * This is the main singleton for everything not related to the model/dao.
   * It handles the event bus, preferences, session data and state, location,
   * network (API) access and the locale.
   * <p/>
   * Client apps subclass this singleton, adding their own methods as required.
   * <p/>
   * The singleton can be accessed via PGS.getInstance().
   */

  private static final String TAG = "Singleton";
  /**
   * Set to the main activity in load; setLocale calls langSwitched on it, so setLocale needs load
   * to have set it first.
   */
  public static CoreCallbacks coreListener;
  /**
   * Filled by the PGLocation callback or by onEvent; getUserLocation returns it once set.
   */
  public static Location userLocation;
  /**
   * Non-null once a location request has started, which stops getUserLocation from starting
   * another.
   */
  public static PGLocation pglocation;
  public static int refresh_status = 0;
  /**
   * Set only by getInstance; the token and context helpers read this static rather than this.
   */
  protected static SImplementation instance = null;
  /**
   * Built lazily by getRestAdapter and kept until resetRestAdapter clears it.
   */
  private static RestAdapter restAdapter;
  public List<DrawerFragmentCallbacks> drawerFragments;
  public D d; // <-- dialog helper
  public ModelCore model;
  public EventBus bus;
  public String mLocale = "en";
  /**
   * Guards load, so its setup runs at most once per object unless a step throws first.
   */
  public boolean mIsLoaded = false;
  public boolean mIsDaoLoaded = false;
  protected Context mContext;
  /**
   * Session built in setupDao and handed to model.
   */
  protected transient AbstractDaoSession mDaoSession;
  protected CoreMainActivity mMainActivity;

  public PGS() {
    this.bus = EventBus.getDefault();
  }

  public void load(CoreMainActivity mainActivity) {
    if (!mIsLoaded) {
      /** Here we create a new instance of the app's K implementation.
       * This must be performed before PGK.k is accessed within this body
       * for the first time.
       *
       * Anything in K is packaged in the app .apk and can be read from it,
       * so it should never contain usernames, passwords or other
       * sensitive information.
       */
      try {
        // A missing class, an absent public no-arg constructor or a wrong type is rethrown as
        // RuntimeException, so the app stops rather than run without PGK.k.
        Class<?> clazz = Class.forName(PGK.APP_K_CLASS);
        PGK.k = (KImplementation) clazz.newInstance();
        Log.i(TAG, "PGK.k initialised");
      } catch (Exception ex) {
        Log.e(TAG, "Could not instantiate K singleton");
        throw new RuntimeException(ex);
      }

      // subclass has been loaded and an instance created, now initialise Singleton:
      mMainActivity = mainActivity;
      // coreListener must be set before setLocale below, which calls langSwitched on it.
      coreListener = mMainActivity;
      setupListeners();

      // setLocale reads mContext's resources, so the context is set before the locale is restored.
      setContext(mMainActivity);
      d = new D(mMainActivity);
      // get last used locale from prefs and set locale
      setLocale(getStringPreference(PGK.LOCALE, getDefaultLocale()));

      setupDao();

      // allow local setup of drawer fragments.
      setupDrawerFragments();

      // pre-load local data
      if (getStringPreference(PGK.DB_PRELOADED) == null) {
        // Reached only when no DB_PRELOADED preference is stored; the task is given the class
        // named by PGK.API_PORTAL_CLASS.
        try {
          Log.i(TAG, "pre-loading from data.json");
          JSONLoaderTask task = new JSONLoaderTask(Class.forName(PGK.API_PORTAL_CLASS));
          task.execute();
        } catch (Exception ex) {
          Log.e(TAG, "Couldn't load JSON file.");
          throw new RuntimeException(ex);
        }
      }

      // Set last, so if any step above throws, a later call repeats the whole setup.
      mIsLoaded = true;
    }
  }

  /**
   * Builds the database stack by reflection. A helper from APP_DAO_HELPER_CLASS opens the writable
   * "data.sqlite" database, and a master from APP_DAO_MASTER_CLASS wraps it and yields a new
   * session. A model from APP_MODEL_CLASS then receives that session. The helper must declare a
   * (Context, String, CursorFactory) constructor, and the master needs a public (SQLiteDatabase)
   * one.
   */
  @Override
  public void setupDao() {
    Log.d(TAG, "setupDao");

    // The generated DAO classes are looked up by name, so any failure here is fatal.
    if (!mIsDaoLoaded) {
      try {
        Class<?> clazz = Class.forName(PGK.APP_DAO_HELPER_CLASS);
        Class[] argTypes = new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class};
        Constructor helperConstructor = clazz.getDeclaredConstructor(argTypes);
        // Uses the application context rather than the activity and passes a null cursor factory.
        Object[] argObject = new Object[]{PGApplication.getAppContext(), "data.sqlite", null};

        Object helper = helperConstructor.newInstance(argObject);
        Method getDatabase = clazz.getMethod("getWritableDatabase");
        SQLiteDatabase db = (SQLiteDatabase) getDatabase.invoke(helper);

        Class<?> clazzMaster = Class.forName(PGK.APP_DAO_MASTER_CLASS);
        Class[] daoArgTypes = new Class[]{SQLiteDatabase.class};
        Constructor masterConstructor = clazzMaster.getConstructor(daoArgTypes);
        Object master = masterConstructor.newInstance(db);

        Method session = clazzMaster.getMethod("newSession");
        this.mDaoSession = (AbstractDaoSession) session.invoke(master);

        Class<?> clazzModel = Class.forName(PGK.APP_MODEL_CLASS);
        this.model = (ModelCore) clazzModel.newInstance();

      } catch (Exception ex) {
        Log.e(TAG, "Fatal: failed to setup database.\n" + ex.getMessage());
        throw new RuntimeException(ex);
      }
      // Placed after the try, so it is reached only when every reflective step succeeded.
      this.model.setDaoSession(this.mDaoSession);
      mIsDaoLoaded = true;
    }
  }

  // --- Access Token Functions:
  @Override
  public void setAccessToken(String token) {
    // Delegates to the static instance rather than this, so getInstance must already have set it.
    instance.setStringPreference(PGK.API_OAUTH_ACCESS_TOKEN, token);
  }

  @Override
  public String getAccessToken() {
    return instance.getStringPreference(PGK.API_OAUTH_ACCESS_TOKEN);
  }

  @Override
  public void clearAccessToken() {
    // A null value makes the key read back as null, which getIsLoggedIn treats as logged out.
    instance.setStringPreference(PGK.API_OAUTH_ACCESS_TOKEN, null);
  }

  @Override
  public boolean getIsLoggedIn() {
    // Logged in means only that a token is stored; nothing checks it against the server.
    return instance.getAccessToken() != null;
  }


  /**
   * Built on the first call from PGK.k.getServer(), so load must have created PGK.k first. After a
   * server change, resetRestAdapter forces a rebuild.
   */
  public static RestAdapter getRestAdapter() {
    if (restAdapter == null) {
      RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
          // Grab OAuth token from the singleton
          String token = PGS.instance.getAccessToken();
          // Without a token, neither header is added.
          if (token != null) {
            // Add the bearer token to our requests
            request.addHeader("Authorization", "Bearer " + token);
            request.addHeader("X-Requested-With", "XMLHttpRequest");
          }
        }
      };

      // Requests are logged at BASIC level and bodies go through the Gson from ApiGSON.
      restAdapter = new RestAdapter.Builder()
        .setEndpoint(PGK.k.getServer())
        .setLogLevel(RestAdapter.LogLevel.BASIC)
        .setRequestInterceptor(requestInterceptor)
        .setConverter(new GsonConverter(ApiGSON.getGson()) {
        })
        .build();
    }
    return restAdapter;
  }

  public static void resetRestAdapter() {
    restAdapter = null;
  }

  protected void setContext(Context context) {
    mContext = context;
  }

  /**
   * Prefers the main activity once one is set; before that, or with no instance, it falls back to
   * the application context.
   */
  public static Context getContext() {
    return instance != null && instance.getMainActivity() != null ? instance.getMainActivity() : PGApplication.getAppContext();
  }

  protected Context getAppContext() {
    // Uses mContext's application context only when an instance with a main activity exists;
    // otherwise it uses PGApplication's context.
    return instance != null && instance.getMainActivity() != null && mContext != null ? mContext.getApplicationContext() : PGApplication.getAppContext();
  }

  @Override
  public CoreMainActivity getMainActivity() {
    return this.mMainActivity;
  }

  // current default implementation, subclass to provide alternative implementations
  public static SImplementation getInstance() {
    // Lazily creates the class named by PGK.APP_S_CLASS, which needs a public no-arg constructor;
    // any failure becomes a RuntimeException.
    if (instance == null) {
      Log.d(TAG, "create instance");
      try {
        Class<?> clazz = Class.forName(PGK.APP_S_CLASS);
        instance = (SImplementation) clazz.newInstance();
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    }
    return instance;
  }

  @Override
  public String getStringPreference(String key) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAppContext());
    // An absent key reads as null.
    return settings.getString(key, null);
  }

  @Override
  public String getStringPreference(String key, String def) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAppContext());
    // def is returned only when the key is absent.
    return settings.getString(key, def);
  }


  @Override
  public void setStringPreference(String key, String value) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAppContext());
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(key, value);
    // apply writes to disk in the background, and the new value is visible to reads at once.
    editor.apply();
  }


  public static String getString(int key) {
    return getContext().getString(key);
  }


  @Override
  public void setBooleanPref(String key, boolean value) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAppContext());
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  @Override
  public boolean getBooleanPref(String key) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAppContext());
    // An absent key reads as false.
    return settings.getBoolean(key, false);
  }

  // handle longs
  @Override
  public void setLongPref(String key, long value) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAppContext());
    SharedPreferences.Editor editor = settings.edit();
    editor.putLong(key, value);
    editor.apply();
  }

  @Override
  public long getLongPref(String key) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAppContext());
    // An absent key reads as 0.
    return settings.getLong(key, 0);
  }

  @Override
  public void setIntPreference(String identifier, int value) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAppContext());
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt(identifier, value);
    editor.apply();
  }

  @Override
  public int getIntPreferences(String identifier, int default_value) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getAppContext());
    return settings.getInt(identifier, default_value);
  }

  boolean compareTimestamp(String timestamp) {
    // True only for an exact string match with the stored DB_TIMESTAMP, or with
    // DB_TIMESTAMP_DEFAULT when none is stored. A null timestamp never matches, so it always
    // counts as changed.
    return (timestamp != null && timestamp.compareTo(getStringPreference(PGK.DB_TIMESTAMP, PGK.DB_TIMESTAMP_DEFAULT)) == 0);
  }

  // Local implementations error in singleton per default
  protected void setupListeners() {
    // load calls this, so a subclass that does not override it stops load with a RuntimeException.
    Log.e(TAG, "Fatal: setupListeners not implemented by subclass.");
    throw new RuntimeException();
  }

  // Local implementations error in singleton per default
  protected void setupDrawerFragments() {
    // Same rule as setupListeners: load fails unless a subclass overrides this.
    Log.e(TAG, "Fatal: setupDrawerFragments not implemented by subclass.");
    throw new RuntimeException();
  }

  @Override
  public List<DrawerFragmentCallbacks> getDrawerFragments() {
    // Null and empty lists both give null, with an error logged.
    if (this.drawerFragments == null || this.drawerFragments.size() == 0) {
      Log.e(TAG, "Disabling drawer: drawerFragments must be greater than zero.");
      return null;
    }
    return this.drawerFragments;
  }

  /**
   * userLocation
   * <p/>
   * Basic wrapper for getting the user's current location.
   * Returns null until a location has been received; the first call starts the request.
   *
   * @return Location
   */
  @Override
  public Location getUserLocation() {
    Location location = null;
    // The first call with nothing known starts one request; while pglocation is set and no
    // location has arrived, calls keep returning null without a new request.
    if (userLocation != null) {
      location = userLocation;
    } else if (pglocation == null) {
      // Registering lets onEvent receive LocationEvent posts as a second way to fill userLocation.
      bus.register(this);
      pglocation = new PGLocation();
      pglocation.getLocation(getContext(), new PGLocation.LocationResult() {
        @Override
        public void gotLocation(Location loc) {
          userLocation = loc;
        }

        // A disabled GPS is ignored, so userLocation stays null and pglocation stays set, and no
        // new request starts.
        @Override
        public void gpsDisabled() {
        }

      });
    }
    return location;
  }

  @Override
  public void processPortalResponse(Object portalResponse) {
    // Reads the "timestamp" field of a response of class API_PORTAL_CLASS by reflection. The model
    // parses the response only when that value differs from the stored one, and the value is saved
    // only after parsing returns. For example, with "A" stored, a response of "A" is skipped,
    // while "B" is parsed and then stored. Any exception, including a null model, is logged and
    // swallowed.
    try {
      if (this.model == null) {
        throw new IllegalStateException("Model is null");
      }
      Class<?> clazz = Class.forName(PGK.API_PORTAL_CLASS);
      Field timestampField = clazz.getDeclaredField("timestamp");
      String timestamp = (String) timestampField.get(portalResponse);
      Log.v(TAG, "current DB Timestamp: " + getStringPreference(PGK.DB_TIMESTAMP));
      Log.v(TAG, "response Timestamp: " + timestamp);
      if (!compareTimestamp(timestamp)) {
        this.model.parsePortalResponse(portalResponse);
        // A null timestamp still triggers parsing but is never stored, so each such response is
        // parsed again.
        if (timestamp != null) {
          setStringPreference(PGK.DB_TIMESTAMP, timestamp);
        }
      }
      Log.v(TAG, "current DB Timestamp: " + getStringPreference(PGK.DB_TIMESTAMP));
      Log.v(TAG, "response Timestamp: " + timestamp);
    } catch (Exception ex) {
      Log.e(TAG, ex.toString());
    }
  }

  public void onEvent(LocationEvent event) {
    this.userLocation = event.getLocation();
  }



  /**
   * getImageForId
   * Subclass proxy to get the image from the database
   *
   * @param _id the image id as a string, may be null
   * @return the image, or null if _id is null
   */
  @Override
  public ImageHolder getImageForId(String _id) {
    if (_id != null) {
      // Long.valueOf throws NumberFormatException for a non-numeric id, and it is not caught here.
      long id = Long.valueOf(_id);
      return this.model.getImage(id);
    }
    return null;
  }


  @Override
  public String getDefaultLocale() {
    return "en";
  }

  @Override
  public void switchLang() {
    // Toggles between two locales: "ga" goes to "en", and anything else goes to "ga".
    setLocale(getIsGa() ? "en" : "ga");
  }

  @Override
  public boolean getIsGa() {
    // mLocale starts as "en", so this reload matters only if it was set to null.
    if (mLocale == null) {
      mLocale = getStringPreference(PGK.LOCALE, getDefaultLocale());
    }
    return mLocale.equals("ga");
  }

  /**
   * Saves the language, updates the shared resource configuration of mContext so later lookups use
   * it, then notifies coreListener. mContext and coreListener must both be set, as load does
   * beforehand.
   */
  public void setLocale(String lang) {
    setStringPreference(PGK.LOCALE, lang);
    mLocale = lang;
    Resources res = mContext.getResources();
    DisplayMetrics dm = res.getDisplayMetrics();
    Configuration conf = res.getConfiguration();
    conf.locale = new Locale(mLocale);
    res.updateConfiguration(conf, dm);
    coreListener.langSwitched();
  }

  @Override
  public String lang(String en, String ga) {
    // Picks the string for the current language and falls back to the other when that one is null.
    // In "ga" mode, lang("x", null) gives "x"; otherwise, lang(null, "y") gives "y". If both are
    // null, the result is null without reading the locale.
    return (en == null && ga == null) ? null : getIsGa() ? (ga != null ? ga : en) : (en == null ? ga : en);
  }

}
