package com.galrinia.items;

import android.view.View;

/**
 * Contract for every list row: render fills a view, onClick handles a tap, and getItemType gives
 * the row's type code.
 */
public interface Item {

    View render( View view );
    void onClick();
    int getItemType();
}
