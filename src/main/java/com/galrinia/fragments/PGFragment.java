/*
 * Base list fragment. onCreateView inflates the layout and calls prepareView, which finds lsItems;
 * setupListView then fills it from generateItems through an ItemAdapter, scrolls once to
 * scrollToIndex, and shows a message view when the list is empty. The options menu shows either a
 * refresh or a progress item based on the shared refresh status, and RefreshEvents received over
 * EventBus between onResume and onPause rebuild that menu. Subclasses override the layout, title,
 * menu, items, message and pagination hooks.
 */
package com.galrinia.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.androidquery.AQuery;
import com.galrinia.adapters.AmazingListView;
import com.galrinia.adapters.ItemAdapter;
import com.galrinia.adapters.ListLoadingView;
import com.galrinia.core.PGS;
import com.galrinia.core.R;
import com.galrinia.events.RefreshEvent;
import com.galrinia.items.Item;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

abstract public class PGFragment extends Fragment implements ItemAdapter.ItemPageListener
{
	private static final String TAG = "PGFragment";
	/**
	 * Filled by generateItems; setupListView skips adapter setup when it is null.
	 */
	protected ArrayList items;
	protected ItemAdapter adapter;
	protected AmazingListView lsItems;
	/**
	 * List position to select after filling; 0 means none, and hasScrolled limits it to one time.
	 */
	protected int scrollToIndex = 0;
	protected int titleId;
	protected float alpha = 0.05f;
	protected boolean hasScrolled = false;
	/**
	 * Once nonzero, showMessage stops consulting getMsgId.
	 */
	protected int mMessageId;
	protected int mLayout;
	protected Menu menu;
	protected boolean isShowingMessage = false;

	protected View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mLayout = getLayoutId();
		view = inflater.inflate(mLayout, container, false);
		assert view != null;

		/* Only for Android < 11. */
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			setBackgroundAlpha();
		}

		// A zero title id leaves the action bar title as it is.
		if (getTitleId() != 0) PGS.coreListener.setActionBarTitle(getTitleId());
		return prepareView(view);
	}

	public float getAlpha()
	{
		return alpha;
	}

	public void setBackgroundAlpha()
	{
		AlphaAnimation alphaAnimation = new AlphaAnimation(getAlpha(), getAlpha());
		alphaAnimation.setStartTime(0);
		alphaAnimation.setDuration(0);
		alphaAnimation.setFillAfter(true);
	}

	protected int getLayoutId()
	{
		return R.layout.fragment_generic;
	}

	protected int getTitleId()
	{
		return titleId;
	}

	protected int getMenuId() { return 0; }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// prepareView only enables the options menu when getMenuId is nonzero, so a zero id should
		// not reach this inflate.
		inflater.inflate(getMenuId(), menu);
		this.menu = menu;
		// Refresh MenuItem update
		try
		{
			MenuItem refresh = menu.findItem(R.id.action_refresh);
			// While refresh_status is 1 only the progress item is visible; for any other value
			// only the refresh item is.
			if (refresh != null)
				refresh.setVisible(PGS.refresh_status != 1);
		}
		catch (Exception e)
		{ Log.w(TAG, "refresh menu item does not exist"); }

		// Progress
		try
		{
			MenuItem progress = menu.findItem(R.id.action_progress);
			if (progress != null)
				progress.setVisible(PGS.refresh_status == 1);
		}
		catch (Exception e) {Log.w(TAG, "progress menu item does not exist.");}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.action_refresh:
				// The core listener performs the refresh; returning true consumes the click.
				PGS.coreListener.onClickRefresh();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	protected View prepareView(View view)
	{
		setHasOptionsMenu(getMenuId() != 0);
		lsItems = (AmazingListView) view.findViewById(R.id.lsItems);
		// Layouts without lsItems skip list setup entirely.
		if (lsItems != null) setupListView();
		return view;
	}

	protected void generateItems()
	{
		items = new ArrayList<>();
	}

	protected void setupListView()
	{
		// The base version leaves an empty list, which leads to showMessage below.
		generateItems();
		if (items != null)
		{
			adapter = new ItemAdapter(items);
			// When pagination is requested the adapter reports more pages and calls back into
			// onNextPageRequested and onNextPageLoaded.
			if (requestPagination())
			{
				adapter.notifyMayHaveMorePages();
				adapter.setItemPageListener(this);
			}
			lsItems.setAdapter(adapter);
			lsItems.setOnItemClickListener(adapter);
			//Scroll to position
			if (scrollToIndex > 0 && !hasScrolled && scrollToIndex < items.size())
			{
				lsItems.setSelection(scrollToIndex);
				hasScrolled = true;
			}
			//Check empty list
			if (items.size() == 0)
			{
				showMessage();
			}
			else
			{
				// Hides only a message that was shown, restoring the list.
				if (isShowingMessage) hideMessage();
			}
		}
	}

	protected void addItem(Item item)
	{
		// Factories may return null to skip a row; such items are dropped.
		if (item != null)
		{
			items.add(item);
		}
	}

	public void setItems(ArrayList<Item> items)
	{
		this.items = items;
		// adapter must already exist, so setupListView has to have run first.
		adapter.setItems(items);
	}

	public boolean reloadListOnLangChanged() { return true; }

  protected int getMsgId() { return 0; }
	protected int getMsgImgId() { return 0; }

  protected void showMessage()
  {
		// With a message id of 0 nothing is shown and isShowingMessage stays false.
		if (mMessageId == 0) mMessageId = getMsgId();
	  int imgId = getMsgImgId();
		if (mMessageId != 0)
    {
      AQuery aq = new AQuery(view);
      aq.id(R.id.message).text(mMessageId);
      aq.id(R.id.message).visible();

      if (lsItems != null)
      {
        lsItems.setVisibility(View.INVISIBLE);
      }
			// The message fades in from transparent and grows from half size around its centre,
			// both over 500 ms with deceleration.
			int time = 500;
      AlphaAnimation anim = new AlphaAnimation(0f, 1f);
      anim.setInterpolator(new DecelerateInterpolator());
      anim.setDuration(time);
			ScaleAnimation animScale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animScale.setInterpolator(new DecelerateInterpolator());
			animScale.setDuration(time);
			AnimationSet animSet = new AnimationSet(false);
			animSet.addAnimation(anim);
			animSet.addAnimation(animScale);
			animSet.setRepeatCount(1);

			// If the layout has no message view, getView returns null and the resulting exception
			// is only logged.
			try
			{
				// Apply on next draw
				aq.id(R.id.message).getView().setAnimation(animSet);
			} catch (NullPointerException e)
			{
				Log.w(TAG, e.getMessage());
			}

			isShowingMessage = true;
    }
  }

  protected void hideMessage()
  {
    if (lsItems != null)
    {
      lsItems.setVisibility(View.VISIBLE);
    }

    // Without a message id the message view is left alone and the flag is unchanged.
    if (mMessageId != 0)
    {
      AQuery aq = new AQuery(view);
      aq.id(R.id.message).visibility(View.INVISIBLE);
      isShowingMessage = false;
    }
  }

  public String getStringFromId(int id)
	{
		return PGS.getContext().getResources().getString(id);
	}

	public void reset()
	{
		// Regenerates the items and builds a fresh adapter for the list.
		setupListView();
	}

	public void onEvent(RefreshEvent event)
	{
		Log.d(TAG, "received refreshEvent");
    // Rebuilding the menu reapplies the refresh and progress visibility from onCreateOptionsMenu.
    getActivity().invalidateOptionsMenu();
	}

	public boolean requestPagination()
	{
		return false;
	}

	ListLoadingView loadingView;

	@Override
	public void onNextPageRequested()
	{
		// The guard stops a second footer being added while a page is still loading.
		if (!adapter.getIsLoading())
		{
			adapter.setIsLoading(true);
			loadingView = new ListLoadingView(getContext());
			lsItems.addFooterView(loadingView);
		}
	}

	@Override
	public void onNextPageLoaded()
	{
		adapter.setIsLoading(false);
		// Removes the footer added in onNextPageRequested.
		lsItems.removeFooterView(loadingView);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Events arrive only while resumed; the unregister call in onPause must stay paired with
		// this one.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause()
	{
		EventBus.getDefault().unregister(this);
		super.onPause();
	}
}
