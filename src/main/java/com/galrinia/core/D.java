package com.galrinia.core;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helper of the main activity; holds the year-month-day format that keys the programme's days.
 */
public class D {

    /**
     * SimpleDateFormat keeps state while it works, so use it on one thread only.
     */
    public SimpleDateFormat dfYYYYMMDD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public D(Context context) {
    }
}
