package com.galrinia.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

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
            // Every java.util.Date field in API JSON goes through DateTypeDeserializer.
            gsonBuilder.registerTypeAdapter(Date.class, new DateTypeDeserializer());
            sGson = gsonBuilder.create();
        }

        return sGson;
    }
}
