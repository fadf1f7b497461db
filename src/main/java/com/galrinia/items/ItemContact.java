/*
 * A contact row (email, telephone, web or facebook) built on ItemGeneric. mTitle holds the address
 * or number, and mType is a code from 0 to 3 that picks both the icon and the tap action. The
 * static factories e, t and w return null for null or whitespace values, so callers can filter
 * them out; f skips that check. Render tints both the type icon and the accessory arrow with
 * mTint.
 */
package com.galrinia.items;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.R;

public class ItemContact extends ItemGeneric {
    int mIconId;
    public int mTint;
    int mType;

    public ItemContact( String value, int type ) {
        mTitle = value;
        mType = type;

        // ItemGeneric's no-arg constructor runs first and leaves mKind unset, so it is filled
        // here; render takes its layout from it.
        mKind = new ItemKind( PGK.Item.CONTACT, R.layout.item_contact );
        mTint = R.color.li_contact;

        // type: 0 email, 1 telephone, 2 web, 3 facebook
        switch ( type ) {
            case 0:
                mIconId = R.drawable.icon_email;
                break;
            case 1:
                mIconId = R.drawable.icon_tel;
                break;
            case 3:
                mIconId = R.drawable.icon_facebook;
                break;
            case 2:
                mIconId = R.drawable.icon_web;
                break;
        }
    }

    @Nullable
    public static ItemContact e( String value ) {
        if ( PGK.isNullOrWhitespace( value ) ) {
            return null;
        }

        return new ItemContact( value, 0 );
    }

    @Nullable
    public static ItemContact t( String value ) {
        if ( PGK.isNullOrWhitespace( value ) ) {
            return null;
        }

        return new ItemContact( value, 1 );
    }

    @Nullable
    public static ItemContact w( String value ) {
        if ( PGK.isNullOrWhitespace( value ) ) {
            return null;
        }

        return new ItemContact( value, 2 );
    }

    public static ItemContact f( @NonNull String value ) {

        return new ItemContact( value, 3 );
    }

    /**
     * Returns this so it can be chained. The factories can return null, so check their result
     * before chaining, as in ItemContact.t(value).setTint(colour).
     */
    public ItemContact setTint( @ColorRes int tint ) {
        mTint = tint;

        return this;
    }

    @Override
    public void onClick() {
        // Codes 2 and 3 both pass the raw value to onClickedWeb. Any other code does nothing on
        // tap.
        switch ( mType ) {
            case 0:
                PGS.coreListener.onClickedEmail( mTitle );
                break;
            case 1:
                PGS.coreListener.onClickedTel( mTitle );
                break;
            case 3:
                PGS.coreListener.onClickedWeb( mTitle );
                break;
            case 2:
                PGS.coreListener.onClickedWeb( mTitle );
                break;
        }
    }

    @Override
    public int getItemType() {
        return PGK.Item.CONTACT;
    }

    @Override
    public View render( View view ) {

        // Unlike ItemGeneric, a non-null view is reused without checking its layout, so it must
        // come from a contact row.
        if ( view == null ) {
            LayoutInflater inflater = LayoutInflater.from( PGS.getContext() );
            view = inflater.inflate( mKind.getLayout(), null );
        }
        AQuery aq = new AQuery( view );

        aq.id( R.id.tv_title ).text( mTitle );
        PGK.tint( aq, R.id.icon, mIconId, mTint );
        PGK.tint( aq, R.id.accessory, R.drawable.icon_accessory, mTint );

        return view;
    }

}
