/*
 * Calendar screen for the program days. A static map from a formatted date string to Day is built
 * once from the model, and each month grid uses AvailableDatesAdapter. Tapping an allowed date
 * looks its Day up in that map and either opens it or shows a toast.
 */
package com.galrinia.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galrinia.AvailableDatesAdapter;
import com.galrinia.core.S;
import com.galrinia.corecalendar.adapters.CoreCalendarGridAdapter;
import com.galrinia.corecalendar.fragments.FCoreCalendar;
import com.galrinia.corecalendar.utils.CoreCalendarHelper;
import com.galrinia.gen.Day;
import com.galrinia.helpers.DayHelper;

import hirondelle.date4j.DateTime;

import java.util.Date;
import java.util.HashMap;

public class FCalendar extends FCoreCalendar
{
	/**
	 * The map is loaded only on the first call and reused afterwards; each call still returns a
	 * new fragment.
	 */
	public static FCalendar getInstance()
	{
		if (FCalendar.dates == null)
		{
			loadDates();
		}
		return new FCalendar();
	}

	@Override
	public CoreCalendarGridAdapter getNewDatesGridAdapter(int month, int year)
	{
		return new AvailableDatesAdapter(getActivity(), month, year, getCaldroidData(), getExtraData());
	}

	/**
	 * Shared by all instances; keys come from the same dfYYYYMMDD formatter as the click lookup,
	 * so the two must stay in step or lookups miss.
	 */
	public static HashMap<String, Day> dates;

	@Override
	public AdapterView.OnItemClickListener getDateItemClickListener()
	{
		// The listener is created once and cached in the inherited field.
		if (dateItemClickListener == null)
		{
			dateItemClickListener = new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					DateTime dateTime = dateInMonthsList.get(position);
					// A click counts if clicks on disabled dates are enabled, or if the date is
					// not before minDateTime, not after maxDateTime and not in disableDates; a
					// null bound or list sets no limit.
					if (enableClickOnDisabledDates
							|| ((minDateTime == null || !dateTime.lt(minDateTime))
							&& (maxDateTime == null || !dateTime.gt(maxDateTime))
							&& (disableDates == null || disableDates.indexOf(dateTime) == -1)
					))
					{
						Date date = CoreCalendarHelper.convertDateTimeToDate(dateTime);
						// Day of the program on the clicked date; a date without one does nothing
						Day day = dates.get(S.getS().d.dfYYYYMMDD.format(date));
						if (day == null) return;
						// Active days open their detail, the other kinds only show a message
						switch (day.getKind())
						{
							// Kind 0 passes the day id to the fragment listener; kinds 1 to 3 show
							// DayHelper's text for the day; any other kind is ignored.
							case 0:
								S.fragmentListener.FDayClicked(day.getId());
								break;
							case 1:
							case 2:
							case 3:
								Toast.makeText(getContext(), DayHelper.kindText(day), Toast.LENGTH_SHORT)
										.show();
								break;
							default:
								break;
						}
					}
				}
			};
		}
		return dateItemClickListener;
	}

	static void loadDates()
	{
		// Rebuilt from scratch; if two days format to the same date, the one later in the model's
		// order replaces the earlier.
		dates = new HashMap<>();
		for (Day e : S.getModel().getDays())
		{
			String dateTag = S.getS().d.dfYYYYMMDD.format(e.getDate());
			dates.put(dateTag, e);
		}
	}
}
