/*
 * A navigation drawer row built from a DrawerFragmentCallbacks. Its title and icon are read once,
 * in the constructor, and exposed through getters. Render shows only the title, and a tap does
 * nothing here.
 */
package com.galrinia.items;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.R;
import com.galrinia.interfaces.DrawerFragmentCallbacks;

public class ItemDrawer implements Item {

    private String mTitle;
    private int mIconId;

    public ItemDrawer( DrawerFragmentCallbacks fragment ) {

        // If getDrawerTitle throws, the error is logged and the whole process exits with status 1.
        try {
            mTitle = fragment.getDrawerTitle();
        } catch ( Exception e ) {
            Log.e( "ItemDrawer", "did you call getString() instead of getStringFromId() inside a fragment's getDrawerTitle method?" );
            System.exit( 1 );
        }

        // Reached only after the title was read, since the catch ends the process.
        mIconId = fragment.getDrawerIcon();
    }

    public String getTitle() {
        return mTitle;
    }

    public int getIcon() {
        return mIconId;
    }

    @Override
    public int getItemType() {
        return PGK.Item.DRAWER;
    }

    @Override
    public void onClick() {
    }

    @Override
    public View render( View view ) {

        // A non-null view is reused without checks, so it must already have tv_title.
        if ( view == null ) {
            LayoutInflater inflater = LayoutInflater.from( PGS.getContext() );
            view = inflater.inflate( R.layout.item_drawer, null );
        }

        AQuery aq = new AQuery( view );

        aq.id( R.id.tv_title )
            .text( mTitle );

        return view;
    }
}
