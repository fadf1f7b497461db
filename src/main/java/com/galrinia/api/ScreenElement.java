/*
 * Gson model of a screen element; JSON key "screen" fills screenId.
 */
package com.galrinia.api;

import com.google.gson.annotations.SerializedName;

public final class ScreenElement {
    public long id;
    public int kind;
    public int ordering;
    @SerializedName("screen")
    public long screenId;
    public String value;

}
