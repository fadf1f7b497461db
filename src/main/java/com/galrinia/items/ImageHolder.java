package com.galrinia.items;

/**
 * Plain holder for an image source and a thumbnail reference, with their pixel sizes.
 */
public class ImageHolder {

    public String mSrc;
    public String mTn;
    public int mWidth;
    public int mHeight;
    public int mTnWidth;
    public int mTnHeight;
}
