/*
 * A paragraph row for text with simple markup. formatHTML turns newlines into line breaks and
 * wraps bold runs in the item_p_bold colour. Render then parses the result as HTML into tv_name
 * and makes its links tappable.
 */
package com.galrinia.items;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.R;

public class ItemParagraph implements Item {

    String name;

    public ItemParagraph( String name ) {

        this.name = name;

    }

    /**
     * Returns null for null or empty text so callers can skip the row; the constructor itself
     * accepts anything.
     */
    public static ItemParagraph p( String name ) {
        if ( name == null || name.length() == 0 ) return null;

        return new ItemParagraph( name );
    }

    @Override
    public int getItemType() {
        return PGK.Item.P;
    }

    @Override
    public void onClick() {
    }

    @Override
    public View render( View view ) {

        // Type 4 is shared with ItemGeneric rows, whose layouts have no tv_name.
        if ( view == null || view.findViewById( R.id.tv_name ) == null ) {
            LayoutInflater inflater = LayoutInflater.from( PGS.getContext() );
            view = inflater.inflate( R.layout.item_paragraph, null );
        }

        // The colour is looked up again on every render, not cached.
        int colour = PGS.getContext().getResources().getColor( R.color.item_p_bold );

        AQuery aq = new AQuery( view );

        String html = formatHTML( this.name, colour );

        aq.id( R.id.tv_name ).text( Html.fromHtml( html ) );
        // Without this movement method, links in the parsed HTML would show but not respond to
        // taps.
        aq.id( R.id.tv_name ).getTextView().setMovementMethod( LinkMovementMethod.getInstance() );

        return view;
    }

    /**
     * Example: the colour 0xFF336699 formats as FF336699, and dropping two characters leaves
     * 336699. The input "Hi\n<b>x</b>" then becomes "Hi<br><font color="#336699"><b>x</b></font>".
     */
    public static String formatHTML( String input, int colourInt ) {

        // drop the alpha byte, keep RRGGBB
        String colour = String.format( "%X", colourInt ).substring( 2 );

        String boldColour = "<font color=\"#" + colour+ "\"><b>";
        String endBoldColour = "</b></font>";

        String newLine = "<br>";

        // Only the exact lowercase tags "<b>" and "</b>" are matched. Forms such as "<B>" pass
        // through unchanged.
        return input.replaceAll( "\n", newLine )
            .replaceAll( "<b>", boldColour )
            .replaceAll( "</b>", endBoldColour );
    }

}
