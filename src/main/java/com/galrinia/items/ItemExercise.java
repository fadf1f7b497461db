/*
 * A row for one Exercise. The constructor works out the icon, the colours and the title once, so
 * render only applies them. Kind 1 gets the running icon on green with white text; every other
 * kind gets the walking icon on light blue with blue text.
 */
package com.galrinia.items;

import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.K;
import com.galrinia.core.PGS;
import com.galrinia.gen.Exercise;
import com.galrinia.tolg.R;

public class ItemExercise implements Item {
    
    private int mIconId;
    private int mTitleColour;
    private String mTitle;
    private int mBackgroundColour;

    private ItemExercise( Exercise exercise ) {
        
        // A distance of 0 switches the label to the duration in minutes. Otherwise the distance is
        // shown, so a distance of 5 gives "5 km".
        String sub = exercise.getDistance() == 0 ? String.format( "%d nóiméad", exercise.getDuration() ) : String.format( "%d km", exercise.getDistance() );
        
        if ( exercise.getKind() == 1 ) {
            
            mIconId = R.drawable.icon_running;
            // Colours are resolved here, once, into colour ints, so render can pass them straight
            // to the view.
            mBackgroundColour = K.colour( R.color.green );
            mTitleColour = K.colour( com.galrinia.core.R.color.white );
            mTitle = String.format( "Rith: %s", sub );
        } else {

            mIconId = R.drawable.icon_walking;
            mBackgroundColour = K.colour( R.color.lightBlue );
            mTitleColour = K.colour( R.color.blue );
            mTitle = String.format( "Siúl: %s", sub );
        }
    }

    public static ItemExercise e( Exercise exercise ) {

        return new ItemExercise( exercise );
    }

    @Override
    public int getItemType() {
        return K.Item.EXERCISE;
    }

    @Override
    public void onClick() {
    }

    @Override
    public View render( View view ) {

        if ( view == null ) {
            view = LayoutInflater.from( PGS.getContext() ).inflate( R.layout.item_exercise, null );
        }

        AQuery aq = new AQuery( view );

        // The background is set on every render because a recycled view may still have another
        // exercise's colour.
        view.setBackgroundColor( mBackgroundColour );
        
        aq.id( R.id.tv_title ).text( mTitle ).textColor( mTitleColour );

        aq.id( R.id.icon ).image( mIconId );

        return view;
    }
}
