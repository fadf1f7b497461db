/*
 * Tests MainActivity's start, back and up navigation, rotation and language switching, mostly on
 * an activity launched by TestApp.start with its data preloaded. current idles the main looper
 * first, so pending fragment transactions have run, and then reads the fragment in the container.
 * actionBarImage reports which drawable resource the action bar's background image was created
 * from. logs counts the log lines of a tag whose message matches exactly. LangEvents records the
 * locale of each LangEvent posted while it is registered.
 */
package com.galrinia.tolg;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.galrinia.core.K;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.TestApp;
import com.galrinia.events.LangEvent;
import com.galrinia.fragments.FHome;
import com.galrinia.fragments.FWeeks;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    public static class LangEvents {
        public final List<String> locales = new ArrayList<>();

        /**
         * EventBus finds this method by its name, onEvent.
         */
        public void onEvent(LangEvent event) {
            locales.add(event.getLocale());
        }
    }

    static Fragment current(MainActivity activity) {
        // Fragment transactions are posted to the main looper, so idling first makes the lookup
        // see the latest screen.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static int actionBarImage(MainActivity activity) {
        ImageView image = (ImageView) activity.getSupportActionBar().getCustomView().findViewById(R.id.img_background);
        // getCreatedFromResId gives the resource id the drawable was loaded from, which the tests
        // compare with R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static long logs(String tag, String message) {
        // The match uses equals, so a message with any extra text is not counted.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void startShowsHomeOnceLoaded() throws Exception {
        MainActivity activity = TestApp.start();
        assertTrue(PGK.k instanceof K);
        assertSame(activity, S.fragmentListener);
        // Without drawer fragments the layout has no drawer.
        assertNull(activity.findViewById(R.id.drawer_layout));
        assertTrue(current(activity) instanceof FHome);
        assertEquals(Arrays.asList("An Clár", "Féilire", "Eolas", "An Rás"),
                TestApp.texts(activity.findViewById(R.id.container)));
        assertEquals(R.drawable.nav_background_home, actionBarImage(activity));
        assertEquals(2, S.getModel().getWeeks().size());
        // HockeyApp: K gives no id, so the crash and update checks only warn
        assertEquals(2, logs("COREActivity", "HockeyApp Id has not been set"));

        // a second start finds the data preloaded and does not load data.json again
        TestApp.start();
        // The count covers every log of the test so far; one line after two starts shows that the
        // second start skipped the preload, and the week count shows that no data was duplicated.
        assertEquals(1, logs("Singleton", "pre-loading from data.json"));
        assertEquals(2, S.getModel().getWeeks().size());
    }

    @Test
    public void backPopsAScreenAndWarnsBeforeExitAtHome() throws Exception {
        MainActivity activity = TestApp.start();
        // btnAll opens the list of weeks, which uses the plain action bar image.
        activity.findViewById(R.id.btnAll).performClick();
        assertTrue(current(activity) instanceof FWeeks);
        assertEquals(R.drawable.nav_background, actionBarImage(activity));

        activity.onBackPressed();
        assertTrue(current(activity) instanceof FHome);
        assertEquals(R.drawable.nav_background_home, actionBarImage(activity));
        // The first back pops the weeks screen without a toast.
        assertNull(ShadowToast.getLatestToast());

        // At home, back shows a warning toast and keeps the home screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.warning_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(current(activity) instanceof FHome);

        // the up button at home, with the drawer off, stays at home
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(current(activity) instanceof FHome);
    }

    @Test
    public void rotationKeepsTheShownScreenAndItsBackStack() throws Exception {
        TestApp.reset();
        // setup runs the full launch through to a visible activity; a controller is kept because
        // only it can recreate the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitFor(PGK.DB_PRELOADED);
        controller.get().findViewById(R.id.btnAll).performClick();
        // Called only to idle the looper, so the click's transaction has run before the activity
        // is recreated.
        current(controller.get());
        // recreate rebuilds the activity from its saved state; the following back must still
        // return to home, which shows that the back stack survived.
        MainActivity activity = controller.recreate().get();
        assertTrue(current(activity) instanceof FWeeks);
        activity.onBackPressed();
        assertTrue(current(activity) instanceof FHome);
    }

    @Test
    public void switchLangTogglesTheLanguage() throws Exception {
        MainActivity activity = TestApp.start();
        LangEvents events = new LangEvents();
        EventBus.getDefault().register(events);
        PGS s = S.getS();
        // In English, lang returns its first argument.
        assertEquals("run", s.lang("run", "rith"));

        s.switchLang();
        assertEquals("ga", s.getStringPreference(PGK.LOCALE));
        // switchLang also changes the locale in the activity's resource configuration.
        assertEquals("ga", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals("rith", s.lang("run", "rith"));
        assertEquals("run", s.lang("run", null));

        s.switchLang();
        assertEquals("en", s.getStringPreference(PGK.LOCALE));
        assertEquals("rith", s.lang(null, "rith"));
        // LangEvent carries language names, "gaeilge" then "english", not the codes stored under
        // LOCALE.
        assertEquals(Arrays.asList("gaeilge", "english"), events.locales);
        EventBus.getDefault().unregister(events);
    }
}
