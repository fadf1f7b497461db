/*
 * A row for one Day. It shows the title and a kind label whose text and background colour come
 * from DayHelper, and both scale in on every render. Kind 0 days show a white accessory arrow and
 * send the day id to S.fragmentListener on tap. Any other kind hides the arrow and ignores taps.
 */
package com.galrinia.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.A;
import com.galrinia.core.K;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.gen.Day;
import com.galrinia.helpers.DayHelper;
import com.galrinia.tolg.R;

public class ItemDay implements Item {

    private Day day;

    /**
     * Private, so rows are made through the factory d.
     */
    private ItemDay( Day day ) {
        this.day = day;
    }

    public static ItemDay d( Day day ) {

        return new ItemDay( day );
    }

    @Override
    public int getItemType() {
        // Type 7 is shared with ItemVideo, so render inflates its own layout over a video row.
        return K.Item.DAY;
    }

    @Override
    public void onClick() {
        if ( day.getKind() == 0 ) {
            S.fragmentListener.FDayClicked( day.getId() );
        }
    }

    @Override
    public View render( View view ) {
        Context context = PGS.getContext();

        // A recycled view that lacks tv_day comes from some other layout, so a fresh item_day view
        // is inflated instead.
        if ( view == null || view.findViewById( R.id.tv_day ) == null ) {
            LayoutInflater inflater = LayoutInflater.from( context );
            view = inflater.inflate( R.layout.item_day, null );
        }
        AQuery aq = new AQuery( view );

        // The animation runs on every render, including when a recycled view is filled again.
        aq.id( R.id.tv_day ).text( day.getTitle() )
            .animate( A.getAnimationScaleIn() );

        aq.id( R.id.tv_day_kind ).text( DayHelper.kindText( day ) )
            .backgroundColor( DayHelper.kindColour( day ) )
            .animate( A.getAnimationScaleIn() );
        
        // Visibility is set in both branches because a recycled view may still show the state of a
        // day with a different kind.
        if (day.getKind() == 0) {
            
            aq.id(R.id.accessory).visible();
            PGK.tint( aq, R.id.accessory, R.drawable.icon_accessory, com.galrinia.core.R.color.white );
            
        } else {
            
            aq.id(R.id.accessory).gone();
        }

        return view;
    }

}
