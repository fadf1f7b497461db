/*
 * An image row with three possible sources, chosen by the constructor: a drawable resource, a
 * local file path, or a remote URL with a known pixel size. For a resource or a file, render sets
 * the image at once and hides the progress view. For a URL, AQuery loads the image into R.id.image
 * and shows R.id.progress while it loads, and the view is sized to fit the screen width and
 * centred.
 */
package com.galrinia.items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.R;

public class ItemImage implements Item {

    String mSrc;
    int mResourceId;
    /**
     * The URL constructor sets neither flag, so such an item falls through to the remote branch in
     * render.
     */
    boolean mIsDrawable;
    boolean mIsLocalStorage;

    int mWidth;
    int mHeight;

    public ItemImage( int resourceId ) {
        mResourceId = resourceId;
        mIsDrawable = true;
    }

    public ItemImage( String src, int width, int height ) {
        mSrc = src;
        mWidth = width;
        mHeight = height;
    }

    public ItemImage( String src ) {
        mIsLocalStorage = true;
        mSrc = src;
    }

    @Override
    public int getItemType() {
        return PGK.Item.IMAGE;
    }

    @Override
    public void onClick() {
    }

    @Override
    public View render( View view ) {

        Context context = PGS.getContext();

        if ( view == null ) {
            LayoutInflater inflater = LayoutInflater.from( context );
            view = inflater.inflate( R.layout.item_image, null );
        }
        AQuery aq = new AQuery( view );

        ImageView imageView = aq.id( R.id.image ).getImageView();

        if ( mIsLocalStorage ) {

            // The file is decoded at full size, without scaling.
            Bitmap bm = BitmapFactory.decodeFile( mSrc );

            imageView.setImageBitmap( bm );

            aq.id( R.id.progress ).gone();

        } else if ( mIsDrawable ) {

            aq.id( R.id.image ).image( mResourceId );

            aq.id( R.id.progress ).gone();
        } else {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) PGS.coreListener).getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );

            int screenW = displayMetrics.widthPixels;

            int w = 0;
            int h = 0;

            // scale down to the screen width, keeping the aspect ratio
            if ( mWidth > screenW ) {

                float scale = mWidth / (float) screenW;

                w = screenW;
                h = (int) ( mHeight / scale );

            } else {
                w = mWidth;
                h = mHeight;
            }

            aq.id( R.id.image ).progress( R.id.progress ).image( mSrc, true, true, w, h );

            Log.v( "Image", mSrc + " " + w + ", " + h );

            // The view is fixed at w by h pixels and centred, which requires the image's parent to
            // be a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( w, h );

            params.addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );

            imageView.setLayoutParams( params );
        }

        return view;
    }

}
