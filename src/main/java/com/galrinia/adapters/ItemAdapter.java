package com.galrinia.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galrinia.core.PGK;
import com.galrinia.items.Item;

import java.util.ArrayList;

/**
 * handles a flat list of items, with paging through {@linkplain ItemPageListener}
 */
public class ItemAdapter extends AmazingAdapter implements AdapterView.OnItemClickListener {

    /**
     * Told when the list reaches its end and when the next page has loaded.
     */
    public interface ItemPageListener {
        void onNextPageRequested();

        void onNextPageLoaded();
    }

    /**
     * items
     */
    private ArrayList<Item> items;
    private ItemPageListener itemPageListener;
    private boolean isLoading;

    /**
     * items must not be null, since getCount reads its size.
     */
    public ItemAdapter(ArrayList<Item> items) {
        this.items = items;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show after the next notification.
     */
    public void setItems(ArrayList<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemPageListener(ItemPageListener l) {
        this.itemPageListener = l;
    }

    public void setIsLoading(boolean isLoading) {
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
        // Ids are positions, so they move when rows shift and differ across setItems.
        return i;
    }

    @Override
    protected void onNextPageRequested(int page) {
        // The page number is not passed on; the listener only hears that the end was reached.
        if (itemPageListener != null) itemPageListener.onNextPageRequested();
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {

    }

    @Override
    public View getAmazingView(int i, View convertView, ViewGroup viewGroup) {
        return items.get(i).render(convertView);
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

    }

    @Override
    public int getPositionForSection(int section) {
        // A flat list has no sections.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        // No sections, so there are no section labels.
        return new Object[0];
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The loading footer sits after the last item and has no item of its own.
        if (position < items.size()) getItem(position).onClick();
    }

    @Override
    public int getItemViewType(int position) {
        // Item types must lie below getViewTypeCount, or the list's view recycling fails.
        return getItem(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return PGK.k.getItemTypeCount();
    }
}
