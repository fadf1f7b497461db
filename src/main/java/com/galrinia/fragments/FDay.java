/*
 * Detail screen for one program day, loaded from the model by the id in its arguments. The list
 * shows the about text if it is not blank, a duration row, then one item per exercise in model
 * order.
 */
package com.galrinia.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galrinia.core.K;
import com.galrinia.core.PGK;
import com.galrinia.core.S;
import com.galrinia.gen.Day;
import com.galrinia.gen.Exercise;
import com.galrinia.items.ItemExercise;
import com.galrinia.items.ItemGeneric;
import com.galrinia.items.ItemKind;
import com.galrinia.tolg.R;

import java.util.ArrayList;
import java.util.List;

public class FDay extends BaseFragment
{
	Day day;

	public static FDay getInstance(Bundle args)
	{
		FDay f = new FDay();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// DAY_ID must be in the arguments; the day is loaded here because getTitle and
		// generateItems read it later.
		day = S.getModel().getDay(args.getLong(K.DAY_ID));
	}

	@Override
	protected String getTitle()
	{
		// Week title, colon, day title, e.g. "Week 1: Day 3".
		return String.format("%s: %s", day.getWeek().getTitle(), day.getTitle());
	}

	@Override
	protected void generateItems()
	{
		items = new ArrayList<>();
		//Excercices
		List<Exercise> exercises = S.getModel().getExercises(day);

		//TEXT
		if (!K.isNullOrWhitespace(day.getAbout()))
			addItem(new ItemGeneric(day.getAbout(), new ItemKind(PGK.Item.P, R.layout.item_p)));

		//DURATION
		addItem(durationItem());
		//EXERCISES
		for (Exercise e : exercises)
		{
			addItem(ItemExercise.e(e));
		}
	}

	private ItemGeneric durationItem()
	{
		ItemGeneric result = null;
		// A zero duration returns null, which addItem drops, so no duration row appears.
		if (day.getDuration() != 0)
		{
			// e.g. a duration of 30 gives "30 nóiméad".
			String text = day.getDuration() + " nóiméad";
			result = new ItemGeneric(text, new ItemKind(K.Item.DURATION, R.layout.item_duration));
		}
		return result;
	}
}
