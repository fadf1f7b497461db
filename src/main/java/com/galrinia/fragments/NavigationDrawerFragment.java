package com.galrinia.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrinia.adapters.ItemAdapter;
import com.galrinia.core.PGS;
import com.galrinia.core.R;
import com.galrinia.interfaces.DrawerFragmentCallbacks;
import com.galrinia.items.Item;
import com.galrinia.items.ItemDrawer;

import java.util.ArrayList;

/**
 * Drawer listing the drawer fragments of PGS as ItemDrawer rows; a chosen row closes the drawer
 * and tells the activity its position.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the activity that holds the drawer.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    public ActionBarDrawerToggle mDrawerToggle;
    public DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ItemAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // The drawer slides over the content, so it needs its own background.
        listView.setBackgroundColor(Color.WHITE);
        // One ItemDrawer row per drawer fragment, in the same order, so a row position names its
        // fragment.
        mAdapter = new ItemAdapter(getDrawerItems());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setUp must have run, and the activity must implement NavigationDrawerCallbacks,
                // or the cast fails on tap.
                mDrawerLayout.closeDrawer(mFragmentContainerView);
                ((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
            }
        });
        return listView;
    }

    /**
     * Attaches the drawer toggle to the action bar; fragmentId is this fragment's view in the
     * drawer layout.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Call once the activity has its views and action bar, since both are read here.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Brings the toggle icon in line with the drawer's current state.
        mDrawerToggle.syncState();
    }

    public boolean isDrawerOpen() {
        // Needs setUp first.
        return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Rebuilds the rows, so titles follow a language switch.
     */
    public void reload() {
        // Needs onCreateView first, since the adapter is made there.
        mAdapter.setItems(getDrawerItems());
    }

    private ArrayList<Item> getDrawerItems() {
        ArrayList<Item> items = new ArrayList<>();
        for (DrawerFragmentCallbacks fragment : PGS.getInstance().getDrawerFragments()) {
            items.add(new ItemDrawer(fragment));
        }
        return items;
    }
}
