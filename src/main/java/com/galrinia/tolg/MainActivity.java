/*
 * Hosts the app's screens: onCreate loads the shared state before the base activity's own setup,
 * getInitialFragment supplies FHome as the first screen, and each FragmentCallbacks method puts
 * the fragment asked for into place through replaceFragment, except home, which clears the back
 * stack instead. The week, day and screen detail fragments are built from a bundle that
 * PGK.idBundle makes from the clicked record's id and that screen's key.
 */
package com.galrinia.tolg;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galrinia.core.CoreMainActivity;
import com.galrinia.core.K;
import com.galrinia.core.PGK;
import com.galrinia.core.S;
import com.galrinia.fragments.FCalendar;
import com.galrinia.fragments.FDay;
import com.galrinia.fragments.FHome;
import com.galrinia.fragments.FScreen;
import com.galrinia.fragments.FWeek;
import com.galrinia.fragments.FWeeks;
import com.galrinia.interfaces.ActivityCallbacks;
import com.galrinia.interfaces.FragmentCallbacks;

/**
 * The app's activity: loads the singletons and opens each screen a fragment asks for.
 */
public class MainActivity extends CoreMainActivity implements FragmentCallbacks, ActivityCallbacks
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// K, S, the locale and the database must be ready before the core activity checks them.
		S.getS().load(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public Fragment getInitialFragment()
	{
		return FHome.getInstance();
	}

	@Override
	public void FHomeClicked()
	{
		clearBackStack();
	}

	@Override
	public void FWeeksClicked()
	{
		replaceFragment(FWeeks.getInstance());
	}

	@Override
	public void FCalendarClicked()
	{
		replaceFragment(FCalendar.getInstance());
	}

	@Override
	public void FWeekClicked(long id)
	{
		// The id rides in the fragment's arguments under that screen's own key, which is how
		// CalendarTest reads a day's id back with K.DAY_ID.
		replaceFragment(FWeek.getInstance(PGK.idBundle(K.WEEK_ID, id)));
	}

	@Override
	public void FDayClicked(long id)
	{
		replaceFragment(FDay.getInstance(PGK.idBundle(K.DAY_ID, id)));
	}

	@Override
	public void FScreenClicked(long id)
	{
		replaceFragment(FScreen.getInstance(PGK.idBundle(K.SCREEN_ID, id)));
	}
}
