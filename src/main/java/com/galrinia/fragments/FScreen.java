/*
 * Generic content screen: loads a Screen by the id in its arguments and turns each of its elements
 * into a list item chosen by the element's integer kind.
 */
package com.galrinia.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galrinia.core.K;
import com.galrinia.core.PGK;
import com.galrinia.core.S;
import com.galrinia.gen.Screen;
import com.galrinia.gen.ScreenElement;
import com.galrinia.items.Item;
import com.galrinia.items.ItemContact;
import com.galrinia.items.ItemGeneric;
import com.galrinia.items.ItemKind;
import com.galrinia.tolg.R;

import java.util.ArrayList;
import java.util.List;

public class FScreen extends BaseFragment
{
	Screen screen;

	public static FScreen getInstance(Bundle args)
	{
		FScreen f = new FScreen();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// SCREEN_ID must be in the arguments; screen is read later by getTitle and generateItems.
		screen = S.getModel().getScreen(args.getLong(K.SCREEN_ID));
	}

	@Override
	protected String getTitle()
	{
		return screen.getTitle();
	}

	@Override
	protected void generateItems()
	{
		items = new ArrayList<>();
		List<ScreenElement> elements = S.getModel().getElements(screen);
		for (ScreenElement e : elements)
		{
			// createItem may return null, which addItem drops.
			addItem(createItem(e));
		}
	}

	/**
	 * Returns null when the kind is null or the text is null or blank. Kinds 0 to 3 map to heading
	 * levels 1 to 3 and a paragraph, kind 7 to a contact item tinted blue, and any other kind to a
	 * plain generic item.
	 */
	Item createItem(ScreenElement e)
	{
		Item result = null;
		Integer kind = e.getKind();
		if (kind != null)
		{
			String text = e.getValue();
			if (!PGK.isNullOrWhitespace(text))
			{
				// e.g. kind 2 with text "Rules" gives an H3 item laid out with item_h3.
				switch (kind)
				{
					case 0:
						result = new ItemGeneric(text, new ItemKind(PGK.Item.H1, R.layout.item_h1));
						break;
					case 1:
						result = new ItemGeneric(text, new ItemKind(PGK.Item.H2, R.layout.item_h2));
						break;
					case 2:
						result = new ItemGeneric(text, new ItemKind(PGK.Item.H3, R.layout.item_h3));
						break;
					case 3:
						result = new ItemGeneric(text, new ItemKind(PGK.Item.P, R.layout.item_p));
						break;
					case 7:
						result = ItemContact.f(text).setTint(R.color.blue);
						break;
					default:
						result = new ItemGeneric(text);
						break;
				}
			}
		}
		return result;
	}
}
