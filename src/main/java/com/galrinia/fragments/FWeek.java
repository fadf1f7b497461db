/*
 * Screen for one week: loads the Week by the id in its arguments during onCreate, titles itself
 * with the week title and lists one item per day the model returns for that week.
 */
package com.galrinia.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galrinia.core.K;
import com.galrinia.core.S;
import com.galrinia.gen.Day;
import com.galrinia.gen.Week;
import com.galrinia.items.ItemDay;

import java.util.ArrayList;
import java.util.List;

public class FWeek extends BaseFragment
{
	Week week;

	public static FWeek getInstance(Bundle args)
	{
		FWeek f = new FWeek();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// WEEK_ID must be in the arguments; week is read later by getTitle and generateItems.
		week = S.getModel().getWeek(args.getLong(K.WEEK_ID));
	}

	@Override
	protected String getTitle()
	{
		return week.getTitle();
	}

	@Override
	protected void generateItems()
	{
		items = new ArrayList<>();
		List<Day> days = S.getModel().getDays(week);
		for (Day d : days)
		{
			addItem(ItemDay.d(d));
		}
	}
}
