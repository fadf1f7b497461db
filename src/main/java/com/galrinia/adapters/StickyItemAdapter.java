/*
 * Backs a list whose items are grouped under sticky section headers. It keeps one flat item list
 * plus two maps: item position to section id, and section id to the position of the section's
 * first item. createSection appends a section and its items in call order, and the header, section
 * and index queries all read those maps. Rendering, clicks and view types are delegated to each
 * Item, and headers to the Collapsible of the item's section. Paging requests go to
 * ItemPageListener, and more-pages signals go to HasMorePagesListener.
 */
package com.galrinia.adapters;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galrinia.core.PGK;
import com.galrinia.items.Collapsible;
import com.galrinia.items.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * handles a sticky list containing items and headers
 */
public class StickyItemAdapter extends AmazingAdapter implements AdapterView.OnItemClickListener,
        StickyListHeadersAdapter {
    /**
     * items
     */
    public ArrayList<Item> items;


    /**
     * Filled only by createSection, with one entry per item position.
     */
    SparseIntArray mItemPositionToHeaderId;
    /**
     * Holds each section's first item position. For a section added with no items, it holds the
     * position where the next section will start.
     */
    SparseIntArray mSectionIdToItemPosition;

    DistinctMultiHashMap<Integer, View> mSectionIdToViewMap;


    public List<Collapsible> mSectionItems;

    /**
     * ids of headers whose items should not be shown
     */
    List<Long> mCollapseHeaderIds = new ArrayList<>();

    /**
     * {@linkplain ItemPageListener} is informed if infinite scroll reaches bottom of the {@linkplain ListView}
     */
    private ItemAdapter.ItemPageListener itemPageListener;
    HasMorePagesListener hasMorePagesListener;
    private boolean isLoading;

    public void setItemPageListener(ItemAdapter.ItemPageListener l) {
        this.itemPageListener = l;
    }

    @Override
    void setHasMorePagesListener(HasMorePagesListener l) {
        this.hasMorePagesListener = l;
    }

    public StickyItemAdapter() {
        reset();
    }

    /**
     * Replaces every collection with a new empty one, so section ids restart at 0; the listeners
     * and the loading flag are left as they are.
     */
    public void reset() {
        items = new ArrayList<>();
        mItemPositionToHeaderId = new SparseIntArray(); // Maps 0 - n-th item to section id
        mSectionIdToItemPosition = new SparseIntArray(); // Maps each section_id to its item position
        mSectionItems = new ArrayList<>();
        mSectionIdToViewMap = new DistinctMultiHashMap<>();
    }


    /**
     * appends a section with it's items to adapter
     *
     * @return section' index (+id) within adapter
     */
    public int createSection(Collapsible section, List<Item> sectionItems) {
        int sectionId = mSectionItems.size();
        mSectionItems.add(section);
        mSectionIdToItemPosition.put(sectionId, items.size());

        for (Item i : sectionItems) {
            int itemPosition = items.size();
            items.add(i);
            mItemPositionToHeaderId.put(itemPosition, sectionId);
        }
        return sectionId;
    }

    public void setIsLoading(boolean isLoading) {
        if (isLoading) {
            Log.i(TAG, "adapter is loading");
        } else {
            Log.w(TAG, "adapter finished loading");
        }
        this.isLoading = isLoading;
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    protected void onNextPageRequested(int page) {
        // The page number is not passed on; the listener only learns that another page is wanted.
        if (itemPageListener != null) itemPageListener.onNextPageRequested();
    }


    @Override
    public void notifyMayHaveMorePages() {
        // Re-enables the inherited automatic loading flag before telling the listener.
        automaticNextPageLoading = true;
        if (hasMorePagesListener != null) hasMorePagesListener.mayHaveMorePages();
    }

    @Override
    protected void bindSectionHeader(View view, int i, boolean b) {

    }

    @Override
    public View getAmazingView(int i, View convertView, ViewGroup viewGroup) {
        return items.get(i).render(convertView);
    }

    @Override
    public void configurePinnedHeader(View view, int position, int alpha) {

    }

    @Override
    public int getPositionForSection(int section) {
        // An unknown section reads as position 0, the SparseIntArray default.
        return mSectionIdToItemPosition.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {

        // Positions with no entry in the map yield 0.
        return mItemPositionToHeaderId == null ? 0 : mItemPositionToHeaderId.get(position);
    }

    @Override
    public Object[] getSections() {
        return mSectionItems.toArray();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getItem(position).onClick();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's type must lie from 0 up to getViewTypeCount() minus one, as ListView
        // requires.
        return getItem(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return PGK.k.getItemTypeCount();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return mSectionItems.get(mItemPositionToHeaderId.get(position)).render(convertView);
    }

    @Override
    public long getHeaderId(int position) {
        // The section id doubles as the header id, so all items of one section share one sticky
        // header.
        return mItemPositionToHeaderId.get(position);
    }
}
