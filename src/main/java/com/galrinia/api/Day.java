/*
 * Gson model of a day; JSON key "week" fills weekId, and other fields match their names.
 */
package com.galrinia.api;

import com.google.gson.annotations.SerializedName;

/**
 * model
 */
public final class Day {
    public long id;
    public String title;
    public String about;
    @SerializedName("week")
    public long weekId;
    public int kind;
    public int ordering;
    public int duration;
    public String date;

}
