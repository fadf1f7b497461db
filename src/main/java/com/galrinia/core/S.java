/*
 * Concrete singleton for this app: its getters cast the shared instance and model, and its
 * overrides supply the setup PGS.load requires.
 */
package com.galrinia.core;

import com.galrinia.interfaces.ActivityCallbacks;
import com.galrinia.interfaces.FragmentCallbacks;
import com.galrinia.tolg.MainActivity;

import java.util.ArrayList;

public class S extends PGS {

    public static S s;
    public static FragmentCallbacks fragmentListener;
    public static ActivityCallbacks activityListener;

    public static S getS() {
        return (S) PGS.getInstance();
    }

    public static Model getModel() {
        return (Model) getS().model;
    }

    @Override
    protected void setupListeners() {
        // Both casts fail unless load received a MainActivity.
        activityListener = (MainActivity) this.mMainActivity;
        fragmentListener = (MainActivity) this.mMainActivity;
    }

    // singleton-specific drawer fragments
    @Override
    protected void setupDrawerFragments() {
        // An empty list makes getDrawerFragments return null.
        this.drawerFragments = new ArrayList<>();
    }
}
