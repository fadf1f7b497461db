/*
 * Gson model of an exercise; JSON key "day" fills dayId, and other fields match their names.
 */
package com.galrinia.api;

import com.google.gson.annotations.SerializedName;

/**
 * model
 */
public final class Exercise {
    public long id;
    public String title;
    @SerializedName("day")
    public long dayId;
    public int kind;
    public int duration;
    public int distance;
    public int ordering;

}
