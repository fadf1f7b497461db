package com.galrinia.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * API's GSON with a date deserializer registered.
 */
public class ApiGSON {
    /**
     * Created lazily on first use. There is no synchronization, so simultaneous first calls may
     * each build their own instance.
     */
    private static Gson sGson;

    /**
     *
     * @return client api Gson instance
     */
    public static Gson getGson() {
        if (sGson == null) {
            final GsonBuilder gsonBuilder = new GsonBuilder();
            // Every java.util.Date field in API JSON goes through DateDeserializer, in the
            // server's timestamp form.
            gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer<>(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US), Date.class));
            sGson = gsonBuilder.create();
        }

        return sGson;
    }
}
