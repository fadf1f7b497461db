/*
 * A row for a YouTube video. The constructor reduces the given value to a video id through
 * YoutubeURLParser. Render shows the name and duration, plus a thumbnail built from that id at a
 * fixed 128 by 96 size on the left. A tap sends the id to PGS.coreListener.videoClicked.
 */
package com.galrinia.items;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.R;
import com.galrinia.helpers.YoutubeURLParser;

import java.util.Date;

public class ItemVideo implements Item {

    public String mName;
    public String mTimestamp;
    public String mYoutubeId;
    public String mDuration;

    public ItemVideo( String youtubeVideoId, String name, String duration ) {
        mYoutubeId = YoutubeURLParser.getVideoId( youtubeVideoId );
        mName = name;
        mDuration = duration;
    }

    public ItemVideo( String youtubeVideoId, String name, String duration, Date timestamp ) {
        mYoutubeId = YoutubeURLParser.getVideoId( youtubeVideoId );
        mName = name;
        mDuration = duration;
    }

    @Override
    public int getItemType() {
        // Type 7 is shared with ItemDay, so render inflates its own layout over a day row.
        return PGK.Item.VIDEO;
    }

    @Override
    public void onClick() {
        PGS.coreListener.videoClicked( mYoutubeId );
    }

    @Override
    public View render( View view ) {

        // A recycled view without R.id.image comes from another layout, so item_video is inflated
        // instead.
        if ( view == null || view.findViewById( R.id.image ) == null ) {
            LayoutInflater inflater = LayoutInflater.from( PGS.getContext() );
            view = inflater.inflate( R.layout.item_video, null );
        }

        AQuery aq = new AQuery( view );

        aq.id( R.id.tv_name ).text( mName );

        aq.id( R.id.tv_duration ).text( mDuration );

        // The ImageView is fetched here so the layout params below can be applied to it after the
        // load starts.
        ImageView imageView = aq.id( R.id.image ).getImageView();

        aq.id( R.id.image ).progress( R.id.progress ).image( YoutubeURLParser.getThumbnail( mYoutubeId ), true, true, 128, 96 );

        // RelativeLayout.LayoutParams take pixels, so the thumbnail is 128 by 96 pixels whatever
        // the screen density. The rules need a RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( 128, 96 );

        params.addRule( RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE );
        params.addRule( RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE );

        imageView.setLayoutParams( params );

        return view;
    }
}
