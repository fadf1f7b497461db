/*
 * Pairs a row type code with the layout resource to inflate for it. The no-arg form defaults to
 * the paragraph type and the generic layout.
 */
package com.galrinia.items;

import com.galrinia.core.PGK;
import com.galrinia.core.R;

public class ItemKind {

    int mType;
    int mLayout;
    
    public ItemKind() {
        mType = PGK.Item.P;
        mLayout = R.layout.item_generic;
    }

    public ItemKind( int type, int layout ) {
        mType = type;
        mLayout = layout;
    }

    public int getType() {
        return mType;
    }

    public int getLayout() {
        return mLayout;
    }
}
