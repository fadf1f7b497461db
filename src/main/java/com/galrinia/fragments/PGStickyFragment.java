/*
 * Shows items in a sticky-header list whose sections collapse and expand when their header is
 * tapped, with an optional loading footer for pagination and a message for when the list is empty.
 * prepareView finds the list and calls setupListView, which wires the adapter and listeners, fills
 * the list through generateItems and then shows or hides the message by item count. Paging runs in
 * order: onNextPageRequested sets the loading flag, adds the footer and calls loadNextPage, and
 * onNextPageLoaded clears the flag and removes that footer. reset empties the adapter and fills it
 * again.
 */
package com.galrinia.fragments;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.androidquery.AQuery;
import com.galrinia.adapters.ExpandableStickyListHeadersListView;
import com.galrinia.adapters.ListLoadingView;
import com.galrinia.adapters.StickyItemAdapter;
import com.galrinia.adapters.StickyListHeadersListView;
import com.galrinia.core.R;
import com.galrinia.items.Collapsible;
import com.galrinia.items.Item;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class PGStickyFragment extends PGFragment {

    private static final String TAG = "PGStickyFragment";
    /**
     * Stays null when the layout has no R.id.lsItems; setupListView is then skipped and the
     * adapter is never created.
     */
    protected ExpandableStickyListHeadersListView lsItems;
    /**
     * Created only when null, so an adapter from an earlier view is kept and reattached when the
     * view is rebuilt.
     */
    protected StickyItemAdapter adapter;
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<View, Integer>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticky;
    }

    @Override
    protected View prepareView(View v) {
        // The options menu is requested only when getMenuId returns a non-zero id.
        setHasOptionsMenu(getMenuId() != 0);
        lsItems = (ExpandableStickyListHeadersListView) v.findViewById(R.id.lsItems);
        if (lsItems != null) setupListView();
        return v;
    }

    protected void createSection(Collapsible collapsible, ArrayList<Item> items) {
        // A null item list creates no section.
        if (items != null) adapter.createSection(collapsible, items);
    }

    protected void createSection(Collapsible collapsible, ArrayList<Item> items, boolean collapsed) {
        // The adapter returns the section id, and the list collapses that same id, so lsItems and
        // adapter must already be set by setupListView.
        int sectionId = adapter.createSection(collapsible, items);
        if (collapsed) lsItems.collapse(sectionId);
    }

    @Override
    protected void setupListView() {

        if (adapter == null) adapter = new StickyItemAdapter();

        // With pagination the adapter is told more pages may follow and reports to this fragment,
        // which receives onNextPageRequested.
        if (requestPagination()) {
            adapter.notifyMayHaveMorePages();
            adapter.setItemPageListener(this);
        }

        lsItems.setAdapter(adapter);
        // The adapter also handles item clicks.
        lsItems.setOnItemClickListener(adapter);

        lsItems.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, final long headerId, boolean currentlySticky) {
                // The header id is used as an index into the adapter's section list, cast from
                // long to int.
                Collapsible section = adapter.mSectionItems.get((int) headerId);
                // The section updates its header view and the list hides or shows that section's
                // rows, so the two stay in step on each tap.
                if (lsItems.isHeaderCollapsed(headerId)) {
                    Log.d("Sticky", "expand: " + headerId);
                    section.expand(header);
                    lsItems.expand(headerId);
                } else {
                    Log.d("Sticky", "collapse: " + headerId);
                    section.collapse(header);
                    lsItems.collapse(headerId);
                }
            }
        });

        // Items must be generated before the count check, or an empty-state message would show for
        // a list that is about to fill.
        generateItems();
        if (adapter.items.size() == 0) showMessage();
        else hideMessage();
    }

    @Override
    public void onNextPageRequested() {
        // The loading flag stops a second footer and a second load while one is running; it is
        // cleared only in onNextPageLoaded, so no further page is requested until that is called.
        if (!ignoreNextPageRequests() && !adapter.getIsLoading()) {
            adapter.setIsLoading(true);
            // Kept in a field so onNextPageLoaded removes the same footer view that was added
            // here.
            loadingView = new ListLoadingView(getContext());
            lsItems.addFooterView(loadingView);
            loadNextPage();
        }
    }

    /**
     * Returning true makes onNextPageRequested do nothing.
     */
    public boolean ignoreNextPageRequests() {
        return false;
    }

    /**
     * Does nothing in this class; onNextPageRequested calls it after the footer is shown.
     */
    public void loadNextPage() {

    }

    @Override
    public void onNextPageLoaded() {
        adapter.setIsLoading(false);
        lsItems.removeFooterView(loadingView);
    }

    @Override
    protected void showMessage() {
        int msgId = getMsgId();
        getMsgImgId();
        // A message id of zero shows nothing and leaves isShowingMessage unchanged.
        if (msgId != 0) {
            AQuery aq = new AQuery(view);
            aq.id(R.id.message).text(msgId);
            aq.id(R.id.message).visible();

            // Over 500 ms the message fades from alpha 0 to 1 and grows from half size to full
            // size about its centre, both decelerating.
            int animationDuration = 500;
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setDuration(animationDuration);

            Animation zoomInOut = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            zoomInOut.setInterpolator(new DecelerateInterpolator());
            zoomInOut.setDuration(animationDuration);

            // Passing false lets each child animation keep its own interpolator.
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(fadeIn);
            animation.addAnimation(zoomInOut);
            animation.setRepeatCount(1);
            aq.id(R.id.message).getView().setAnimation(animation);

            isShowingMessage = true;
        }
    }

    @Override
    protected void hideMessage() {
        int msgId = getMsgId();
        if (msgId != 0) {
            AQuery aq = new AQuery(view);
            // INVISIBLE keeps the message's layout space; nothing is hidden when the message id is
            // zero.
            aq.id(R.id.message).visibility(View.INVISIBLE);
            isShowingMessage = false;
        }
    }

    @Override
    public void reset() {
        // Does nothing before setupListView has created an adapter.
        if (adapter != null) {
            adapter.reset();
            generateItems();
            // Redraws the visible rows so they show the regenerated items.
            lsItems.invalidateViews();
            if (adapter.items.size() == 0) showMessage();
            else hideMessage();
        }
    }
}
