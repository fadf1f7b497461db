package com.galrinia.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Base list adapter: rows come from getAmazingView, and drawing the last row asks for the next
 * page while more pages may come.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Tag for log output, named after the class.
     */
    public static final String TAG = AmazingAdapter.class.getSimpleName();

    /**
     * On while more pages may come; notifyMayHaveMorePages turns it on.
     */
    boolean automaticNextPageLoading = false;
    /**
     * Last page asked for; the rows shown first are page 1.
     */
    int page = 1;
    /**
     * Row count when the last page was asked for, so the same end of the list asks only once.
     */
    private int mRequestedAtCount = -1;
    /**
     * Told when more pages may come; may stay null.
     */
    HasMorePagesListener hasMorePagesListener;

    void setHasMorePagesListener(HasMorePagesListener l) {
        this.hasMorePagesListener = l;
    }

    /**
     * Call when more pages may follow; nothing in this class turns paging off again.
     */
    public void notifyMayHaveMorePages() {
        automaticNextPageLoading = true;
        if (hasMorePagesListener != null) hasMorePagesListener.mayHaveMorePages();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getAmazingView(position, convertView, parent);
        // The request is made once per row count: after a page adds rows, the new last row asks again.
        if (automaticNextPageLoading && position == getCount() - 1 && mRequestedAtCount != getCount()) {
            mRequestedAtCount = getCount();
            // The page is raised before the call, so the first request passes 2.
            onNextPageRequested(++page);
        }
        // The section header shows only on the first row of its section.
        bindSectionHeader(view, position, getPositionForSection(getSectionForPosition(position)) == position);
        return view;
    }

    /**
     * Called when the last row is drawn while more pages may come.
     */
    protected abstract void onNextPageRequested(int page);

    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    public abstract void configurePinnedHeader(View header, int position, int alpha);
}
