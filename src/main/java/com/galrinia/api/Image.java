/*
 * Gson model of an image; JSON keys src_w and src_h fill srcW and srcH.
 */
package com.galrinia.api;

import com.google.gson.annotations.SerializedName;

/**
 * model
 */
public final class Image {
    public long id;
    public String src;
    @SerializedName("src_w")
    public int srcW;
    @SerializedName("src_h")
    public int srcH;

}
