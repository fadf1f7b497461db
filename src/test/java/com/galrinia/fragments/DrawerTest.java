/*
 * Checks that MainActivity shows a navigation drawer listing the pages it is given, refreshes the
 * rows when the language switches, and puts the chosen page into the content container. Page is a
 * small fragment whose drawer title comes from S.getS().lang, with an English and a " ga" form.
 * DrawerActivity hands two Pages to S before MainActivity's own onCreate runs. The test first
 * confirms that a plain start has no drawer, then builds DrawerActivity from a reset state.
 */
package com.galrinia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.TestApp;
import com.galrinia.interfaces.DrawerFragmentCallbacks;
import com.galrinia.tolg.MainActivity;
import com.galrinia.tolg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    public static class Page extends Fragment implements DrawerFragmentCallbacks {
        String title;

        /**
         * Android re-creates fragments through a public no-argument constructor, so this one must
         * stay; a Page made this way has a null title.
         */
        public Page() { }

        Page(String title) { this.title = title; }

        /**
         * In English this gives the title, and after switchLang it gives the second form, so "Two"
         * becomes "Two ga", which the second list check expects.
         */
        public String getDrawerTitle() { return S.getS().lang(title, title + " ga"); }

        public int getDrawerIcon() { return 0; }

        public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
            TextView t = new TextView(getActivity());
            // This text, e.g. "page Two", is what the last assertion reads from the container.
            t.setText("page " + title);
            return t;
        }
    }

    public static class DrawerActivity extends MainActivity {
        protected void onCreate(Bundle b) {
            S.getS().load(this);
            // The pages are set after S is loaded and before super.onCreate, so MainActivity
            // already sees them when it builds its layout.
            S.getS().drawerFragments = Arrays.<DrawerFragmentCallbacks>asList(new Page("One"), new Page("Two"));
            super.onCreate(b);
        }
    }

    @Test
    public void drawerListsFragmentsAndItsChoiceReplacesTheContent() throws Exception {
        assertNull(TestApp.start().findViewById(R.id.drawer_layout));
        // Clearing DB_TIMESTAMP before TestApp.reset makes the drawer activity start without a
        // stored timestamp.
        PGS.getInstance().setStringPreference(PGK.DB_TIMESTAMP, null);
        TestApp.reset();
        DrawerActivity a = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.drawer_layout));
        NavigationDrawerFragment d = (NavigationDrawerFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // Passing false opens the drawer without animation, so one idle of the main looper is
        // enough before the list is read.
        d.mDrawerLayout.openDrawer(Gravity.LEFT, false);
        shadowOf(getMainLooper()).idle();
        ListView l = (ListView) d.getView();
        assertEquals(Arrays.asList("One", "Two"), TestApp.texts(l));
        // a language switch reloads the rows
        S.getS().switchLang();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("One ga", "Two ga"), TestApp.texts(l));
        // Position 1 is the second page, "Two", whose view must then replace the container's
        // content.
        l.performItemClick(l.getChildAt(1), 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("page Two"), TestApp.texts(a.findViewById(R.id.container)));
    }
}
