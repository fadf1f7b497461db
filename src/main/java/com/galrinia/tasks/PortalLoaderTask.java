package com.galrinia.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.galrinia.api.PortalAPI;
import com.galrinia.api.PortalModels;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.events.RefreshEvent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * Fetches the portal changes since the stored DB_TIMESTAMP and hands them to the singleton;
 * ends the refresh whether or not the fetch succeeded.
 */
public class PortalLoaderTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "PortalLoaderTask";

    @Override
    protected Void doInBackground(Void... params) {
        String timestamp = PGS.getInstance().getStringPreference(PGK.DB_TIMESTAMP, PGK.DB_TIMESTAMP_DEFAULT);
        try {
            // On a RetrofitError, processPortalResponse is never called, so DB_TIMESTAMP is not
            // moved here and the next run asks again from the same point.
            PortalModels result = PGS.getRestAdapter().create(PortalAPI.class).portal(timestamp);
            // stores the objects, applies the deletions and keeps the new DB_TIMESTAMP
            PGS.getInstance().processPortalResponse(result);
        } catch (RetrofitError e) {
            Log.e(TAG, "Portal fetch failed: " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the main thread after doInBackground, even after a caught failure.
        // So the status is reset to 0 and posted in both cases.
        PGS.refresh_status = 0;
        EventBus.getDefault().post(new RefreshEvent(PGS.refresh_status));
    }
}
