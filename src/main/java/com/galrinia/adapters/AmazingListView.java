package com.galrinia.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list that shows an {@linkplain AmazingAdapter}; paging footers are added by its fragment.
 */
public class AmazingListView extends ListView {

    /**
     * Only the layout constructor exists, so the list comes from XML.
     */
    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
