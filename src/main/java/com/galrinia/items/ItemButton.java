/*
 * A row with a single button whose label and click listener are fixed at construction. The row's
 * own onClick does nothing, so taps reach only the listener that render attaches to the button.
 */
package com.galrinia.items;

import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.R;

public class ItemButton implements Item {

    private String mTitle;
    private View.OnClickListener mListener;

    public ItemButton( String title, View.OnClickListener listener ) {
        mTitle = title;
        mListener = listener;
    }

    @Override
    public int getItemType() {
        return PGK.Item.BUTTON;
    }

    @Override
    public void onClick() {
    }

    @Override
    public View render( View view ) {

        // A null view means there is nothing to recycle. A non-null view is reused as it is, so it
        // must already contain R.id.button.
        if ( view == null ) {
            LayoutInflater inflater = LayoutInflater.from( PGS.getContext() );
            view = inflater.inflate( R.layout.item_button, null );
        }

        AQuery aq = new AQuery( view );

        // The listener is bound again on every render, which replaces any listener a recycled view
        // still carries.
        aq.id( R.id.button ).text( mTitle ).clicked( mListener );

        return view;
    }
}
