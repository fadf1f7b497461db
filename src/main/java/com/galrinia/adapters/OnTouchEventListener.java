/*
 * Callback interface that receives a raw MotionEvent through onTouchEvent.
 */
package com.galrinia.adapters;

import android.view.MotionEvent;

public interface OnTouchEventListener {
    public void onTouchEvent(MotionEvent ev);
}
