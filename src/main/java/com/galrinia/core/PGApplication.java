package com.galrinia.core;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that runs before or without the main activity.
 */
public class PGApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, so holding it statically keeps no activity alive.
        sContext = getApplicationContext();
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static Context getAppContext() {
        return sContext;
    }
}
