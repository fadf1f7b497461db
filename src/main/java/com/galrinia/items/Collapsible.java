/*
 * Row types for a list of mixed items. Each one fills a view, which may be recycled, from its own
 * data and handles taps.
 */
package com.galrinia.items;

import android.view.View;

/**
 * Extends the row contract with collapse and expand actions, each given the row's view.
 */
public interface Collapsible extends Item {

    void collapse( View view );

    void expand( View view );
}
