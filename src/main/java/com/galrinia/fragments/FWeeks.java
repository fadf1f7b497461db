/*
 * Program overview listing one item per week from the model, titled with the program string
 * resource; getInstance caches one instance and reuses it.
 */
package com.galrinia.fragments;

import com.galrinia.core.S;
import com.galrinia.gen.Week;
import com.galrinia.items.ItemWeek;
import com.galrinia.tolg.R;

import java.util.ArrayList;
import java.util.List;

public class FWeeks extends BaseFragment
{
	static FWeeks instance;

	public static FWeeks getInstance()
	{
		if (instance == null)
		{
			instance = new FWeeks();
		}
		return instance;
	}

	@Override
	protected String getTitle()
	{
		return getStringFromId(R.string.program);
	}

	@Override
	protected void generateItems()
	{
		// Recreated on each call, so a reset does not duplicate the weeks.
		items = new ArrayList<>();
		List<Week> weeks = S.getModel().getWeeks();
		for (Week w : weeks)
		{
			addItem(ItemWeek.w(w));
		}
	}
}
