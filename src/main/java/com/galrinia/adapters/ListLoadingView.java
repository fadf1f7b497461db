package com.galrinia.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * List footer shown while the next page loads: a centred spinner.
 */
public class ListLoadingView extends FrameLayout {

    /**
     * Made in code only, since there is no layout constructor.
     */
    public ListLoadingView(Context context) {
        super(context);
        addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
