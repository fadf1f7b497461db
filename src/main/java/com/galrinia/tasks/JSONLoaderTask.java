package com.galrinia.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.galrinia.api.ApiGSON;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the bundled data.json into the given class, hands it to the singleton and marks the
 * database as preloaded, so it runs only once.
 */
public class JSONLoaderTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "JSONLoaderTask";

    private final Class<?> mClass;

    public JSONLoaderTask(Class<?> clazz) {
        mClass = clazz;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The asset is read as UTF-8.
            Reader reader = new InputStreamReader(PGS.getContext().getAssets().open("data.json"), "UTF-8");
            Object result = ApiGSON.getGson().fromJson(reader, mClass);
            reader.close();
            PGS.getInstance().processPortalResponse(result);
            // Set only after processing has succeeded, so a failed read leaves the flag unset.
            PGS.getInstance().setStringPreference(PGK.DB_PRELOADED, "true");
        } catch (IOException e) {
            Log.e(TAG, "Could not read data.json: " + e.getMessage());
        }
        return null;
    }
}
