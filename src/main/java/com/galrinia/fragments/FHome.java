/*
 * Home screen kept as one cached instance. It registers itself as the click handler of four
 * buttons and routes each click to the fragment listener: the weeks list, the calendar, or a
 * screen chosen by a constant id. It also sets the home action bar background with green.
 */
package com.galrinia.fragments;

import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.K;
import com.galrinia.core.S;
import com.galrinia.tolg.R;

public class FHome extends PGFragment implements View.OnClickListener
{
	/**
	 * Set on the first getInstance call; every later call returns this same object.
	 */
	static FHome instance;

	public static FHome getInstance()
	{
		if (instance == null)
		{
			instance = new FHome();
		}
		return instance;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_home;
	}

	@Override
	protected View prepareView(View view)
	{
		AQuery aq = new AQuery(view);
		aq.id(R.id.btnAll).clicked(this);
		aq.id(R.id.btnCalendar).clicked(this);
		aq.id(R.id.btnAbout).clicked(this);
		aq.id(R.id.btnRace).clicked(this);
		// actionBarDrawable changes on fragment change
		S.coreListener.setActionBarDrawable(
				R.drawable.nav_background_home,
				S.getContext().getResources().getColor(R.color.green));
		return super.prepareView(view);
	}

	@Override
	public void onClick(View view)
	{
		// Any view id other than the four buttons is ignored.
		switch (view.getId())
		{
			case R.id.btnAll:
				S.fragmentListener.FWeeksClicked();
				break;
			case R.id.btnCalendar:
				S.fragmentListener.FCalendarClicked();
				break;
			case R.id.btnAbout:
				S.fragmentListener.FScreenClicked(K.SCREEN_ABOUT);
				break;
			case R.id.btnRace:
				S.fragmentListener.FScreenClicked(K.SCREEN_RACE);
				break;
			default:
				break;
		}
	}
}
