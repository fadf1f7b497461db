/*
 * Base for the titled content screens: when the view is prepared it fades the subclass title into
 * tv_title and sets the default action bar background with white, then lets PGFragment build the
 * list.
 */
package com.galrinia.fragments;

import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.A;
import com.galrinia.core.S;
import com.galrinia.tolg.R;

public abstract class BaseFragment extends PGFragment
{
	@Override
	protected View prepareView(View view)
	{
		new AQuery(view).id(R.id.tv_title).text(getTitle()).animate(A.getAnimationFadeIn());
		// actionBarDrawable changes on fragment change
		S.coreListener.setActionBarDrawable(
				R.drawable.nav_background,
				S.getContext().getResources().getColor(com.galrinia.core.R.color.white));
		return super.prepareView(view);
	}

	/**
	 * Read during prepareView, so a subclass must load whatever the title comes from before
	 * onCreateView, as the onCreate overrides do.
	 */
	protected abstract String getTitle();
}
