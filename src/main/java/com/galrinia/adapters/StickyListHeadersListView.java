package com.galrinia.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List that draws a header row before the first row of each header id of a
 * {@linkplain StickyListHeadersAdapter}. Header taps go to the {@linkplain OnHeaderClickListener},
 * row taps to the item click listener with the adapter's item position. Headers are not pinned.
 */
public class StickyListHeadersListView extends ListView {

    /**
     * Told when a header row is tapped; itemPosition is the first item under that header.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                           boolean currentlySticky);
    }

    private HeaderAdapter mHeaderAdapter;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnItemClickListener mOnItemClickListener;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list's own listener goes through super, so the one set by callers is kept apart and
        // gets item positions.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows (the loading view) come after the adapter's rows and are ignored.
                if (position >= mHeaderAdapter.getCount()) return;
                int row = mHeaderAdapter.mRows.get(position);
                if (row < 0) {
                    // Undoes the -1 - p encoding: row -4 gives item 3.
                    int itemPosition = -1 - row;
                    // currentlySticky is always false, since headers here are never pinned.
                    if (mOnHeaderClickListener != null) mOnHeaderClickListener.onHeaderClick(
                            StickyListHeadersListView.this, view, itemPosition,
                            mHeaderAdapter.mAdapter.getHeaderId(itemPosition), false);
                } else if (mOnItemClickListener != null) {
                    // id is the wrapper's row id, which for an item row is the adapter's item id.
                    mOnItemClickListener.onItemClick(parent, view, row, id);
                }
            }
        });
    }

    /**
     * Must be called before any tap, since the click handler reads the wrapper without a null
     * check.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        mHeaderAdapter = new HeaderAdapter(adapter);
        super.setAdapter(mHeaderAdapter);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener l) {
        mOnHeaderClickListener = l;
    }

    /**
     * The listener gets the adapter's item positions; header and footer rows never reach it.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Rebuilds the rows from the adapter, which may have changed without telling the list.
     */
    @Override
    public void invalidateViews() {
        if (mHeaderAdapter != null) mHeaderAdapter.notifyDataSetChanged();
        super.invalidateViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items added after setAdapter (without a notification) show from the next measure on;
        // ListView reads the row count again in onMeasure.
        if (mHeaderAdapter != null) mHeaderAdapter.rebuild();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Whether the rows under this header are left out; the header row itself always shows.
     */
    boolean hidesRowsOf(long headerId) {
        return false;
    }

    /**
     * Rebuilds the rows and tells the list.
     */
    void refresh() {
        // Needs setAdapter first.
        mHeaderAdapter.notifyDataSetChanged();
    }

    /**
     * Interleaves header rows with the wrapped adapter's rows. A row holds an item position p, or
     * -1 - p for the header drawn before item p.
     */
    private class HeaderAdapter extends BaseAdapter {
        final StickyListHeadersAdapter mAdapter;
        final List<Integer> mRows = new ArrayList<>();

        HeaderAdapter(StickyListHeadersAdapter adapter) {
            mAdapter = adapter;
            rebuild();
        }

        void rebuild() {
            mRows.clear();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                long headerId = mAdapter.getHeaderId(i);
                // A header goes before item 0 and before each item whose id differs from the one
                // before: ids A, A, B give rows -1, 0, 1, -3, 2. Equal ids that are not next to
                // each other get separate headers.
                if (i == 0 || headerId != mAdapter.getHeaderId(i - 1)) mRows.add(-1 - i);
                // A hidden item loses its row but its header stays, so a collapsed group still
                // shows one row.
                if (!hidesRowsOf(headerId)) mRows.add(i);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            rebuild();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            int row = mRows.get(position);
            // Header rows have no item.
            return row < 0 ? null : mAdapter.getItem(row);
        }

        @Override
        public long getItemId(int position) {
            int row = mRows.get(position);
            // A header row reports its header id as its row id.
            return row < 0 ? mAdapter.getHeaderId(-1 - row) : mAdapter.getItemId(row);
        }

        @Override
        public int getViewTypeCount() {
            // Header rows get their own view type after the adapter's types.
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int row = mRows.get(position);
            // The header type is the adapter's type count, the one slot above its own types.
            return row < 0 ? mAdapter.getViewTypeCount() : mAdapter.getItemViewType(row);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int row = mRows.get(position);
            // A header view is only recycled from another header, since headers have their own
            // type.
            if (row < 0) return mAdapter.getHeaderView(-1 - row, convertView, parent);
            return mAdapter.getView(row, convertView, parent);
        }
    }
}
