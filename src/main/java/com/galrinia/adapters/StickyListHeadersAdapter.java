/*
 * ListAdapter that also supplies, per position, a header view and an id grouping positions under
 * that header.
 */
package com.galrinia.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

	
	public View getHeaderView(int position, View convertView, ViewGroup parent);
	public long getHeaderId(int position);

}
