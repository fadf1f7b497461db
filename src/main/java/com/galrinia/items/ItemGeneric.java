/*
 * A plain text row. Its ItemKind supplies both the type code and the layout to inflate, and render
 * puts mTitle into tv_title. Subclasses use the no-arg constructor and assign mTitle and mKind
 * themselves.
 */
package com.galrinia.items;

import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.core.R;

public class ItemGeneric implements Item {

    public String mTitle;

    public ItemKind mKind;

    /**
     * The default ItemKind pairs the paragraph type with the generic layout.
     */
    public ItemGeneric( String title ) {
        mTitle = title;

        mKind = new ItemKind();
    }

    public ItemGeneric( String title, ItemKind itemKind ) {
        mTitle = title;

        mKind = itemKind;
    }
    
    /**
     * Leaves mKind null. A subclass must set it before getItemType or render is called.
     */
    public ItemGeneric() {}

    @Override
    public int getItemType() {
        return mKind.getType();
    }

    @Override
    public void onClick() {
    }

    @Override
    public View render( View view ) {

        // A recycled ItemParagraph row of the same type has no tv_title.
        if ( view == null || view.findViewById( R.id.tv_title ) == null ) {
            LayoutInflater inflater = LayoutInflater.from( PGS.getContext() );
            // The layout comes from mKind, so subclasses that keep this render get their own
            // layout.
            view = inflater.inflate( mKind.getLayout(), null );
        }

        AQuery aq = new AQuery( view );

        aq.id( R.id.tv_title ).text( mTitle );

        return view;
    }
}
