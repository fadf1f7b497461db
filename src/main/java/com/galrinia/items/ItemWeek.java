/*
 * A row for one Week. It shows the week's title with a white accessory arrow, and a tap sends the
 * week id to S.fragmentListener.FWeekClicked.
 */
package com.galrinia.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.K;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.gen.Week;
import com.galrinia.tolg.R;

public class ItemWeek implements Item {

    Week week;

    public ItemWeek( Week week ) {

        this.week = week;
    }

    public static ItemWeek w( Week week ) {

        return new ItemWeek( week );
    }

    @Override
    public int getItemType() {
        return K.Item.WEEK;
    }

    @Override
    public void onClick() {

        S.fragmentListener.FWeekClicked( week.getId() );
    }

    @Override
    public View render( View view ) {
        Context context = PGS.getContext();

        // Unlike ItemDay, any non-null view is reused without checking its layout, so a recycled
        // view must already have item_week's ids.
        if ( view == null ) {
            LayoutInflater inflater = LayoutInflater.from( context );
            view = inflater.inflate( R.layout.item_week, null );
        }
        AQuery aq = new AQuery( view );

        aq.id( R.id.tv_title ).text( week.getTitle() );

        // The arrow is tinted again on every render, so a recycled view always ends up white.
        PGK.tint( aq, R.id.accessory, R.drawable.icon_accessory, com.galrinia.core.R.color.white );

        return view;
    }

}
