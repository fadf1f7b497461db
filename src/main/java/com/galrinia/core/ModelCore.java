/*
 * Provides shared date parsing for the model layer, while subclasses supply the session, image
 * lookup and response parsing. A subclass must call initDateFormatters before dateAndTime or
 * dateOnly. Both parsers log a ParseException and return null, and they also return null for null
 * input.
 */
package com.galrinia.core;

import android.util.Log;

import com.galrinia.items.ImageHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

abstract public class ModelCore {
    private static final String TAG = "Model";
    protected SimpleDateFormat dfFull;
    protected SimpleDateFormat dfDate;

    abstract protected void setDaoSession(Object thatDaoSession);
    abstract public ImageHolder getImage(long id);
    abstract public void parsePortalResponse(Object object);

    protected void initDateFormatters() {
        // An English locale keeps parsing independent of the device language; the time zone stays
        // the device default.
        dfFull = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
        dfDate = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
    }

    public Date dateAndTime(String theDate) {
        Date date = null;
        if (theDate != null) {
            try {
                // A ten-character value is parsed as a date only. Any other length keeps its first
                // 19 characters, so a fractional second or zone suffix after yyyy-MM-ddTHH:mm:ss
                // is dropped before parsing.
                if (theDate.length() == 10) {
                    date = dfDate.parse(theDate);
                } else {
                    date = dfFull.parse(theDate.substring(0, 19));
                }
            } catch (ParseException e) {
                Log.e(TAG, e.getMessage());
            }

        }
        return date;
    }

    public Date dateOnly(String theDate) {
        Date date = null;
        if (theDate != null) {
            try {
                date = dfDate.parse(theDate.substring(0, 10));
            } catch (ParseException e) {
                Log.e(TAG, e.getMessage());
            }

        }
        return date;
    }

}
