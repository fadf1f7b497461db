/*
 * Keeps a set of collapsed header ids that collapse and expand change before calling refresh,
 * which rebuilds the header adapter's rows and asks hidesRowsOf which rows to drop. setAdapter
 * must come first, because refresh uses the header adapter it creates.
 */
package com.galrinia.adapters;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

/**
 * {@linkplain StickyListHeadersListView} whose headers can hide (collapse) and show (expand) their
 * rows; the header row stays.
 */
public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

    /**
     * A set, so collapsing an id twice is the same as once, and expanding an id that is not
     * collapsed changes nothing.
     */
    private final Set<Long> mCollapsedHeaderIds = new HashSet<>();

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void collapse(long headerId) {
        mCollapsedHeaderIds.add(headerId);
        refresh();
    }

    public void expand(long headerId) {
        mCollapsedHeaderIds.remove(headerId);
        refresh();
    }

    public boolean isHeaderCollapsed(long headerId) {
        return mCollapsedHeaderIds.contains(headerId);
    }

    @Override
    boolean hidesRowsOf(long headerId) {
        return isHeaderCollapsed(headerId);
    }
}
