package com.galrinia.api;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit endpoint that returns the portal changes since the given timestamp.
 */
public interface PortalAPI {
    /**
     * Synchronous call: it blocks, so it must run off the main thread.
     */
    @GET("/api/portal/")
    PortalModels portal(@Query("timestamp") String timestamp);
}
