package com.galrinia.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrinia.fragments.FCalendar;
import com.galrinia.fragments.FHome;
import com.galrinia.fragments.FWeeks;
import com.galrinia.tolg.MainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with the statics that outlive a Robolectric test cleared.
 */
public class TestApp {

    public static void reset() throws Exception {
        PGS.instance = null;
        // Statics outlive a Robolectric test in the same JVM. Each must be cleared here, or the
        // next test starts with the previous test's state.
        PGK.k = null;
        PGS.userLocation = null;
        PGS.pglocation = null;
        PGS.refresh_status = 0;
        PGS.resetRestAdapter();
        FCalendar.dates = null;
        // FHome and FWeeks keep a private static singleton named "instance". Left set, getInstance
        // would return the fragment made in an earlier test.
        for (Class<?> c : new Class<?>[]{FHome.class, FWeeks.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Starts MainActivity and waits for the first-run preload of data.json. */
    public static MainActivity start() throws Exception {
        reset();
        // setup() takes the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(PGK.DB_PRELOADED);
        return activity;
    }

    /** Runs the main looper until the preference is stored by a background task. */
    public static void waitFor(String preference) throws InterruptedException {
        // Polls up to 200 × 25 ms = 5 s, running posted main-thread work each round. It returns
        // after the limit without failing, so later assertions report the miss.
        for (int i = 0; i < 200 && PGS.getInstance().getStringPreference(preference) == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // One more idle runs work posted after the preference was stored.
        shadowOf(getMainLooper()).idle();
    }

    /** The texts of the shown text views below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks ancestors, so collapsed or hidden rows and empty texts are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
