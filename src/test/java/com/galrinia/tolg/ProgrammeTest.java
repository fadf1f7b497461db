/*
 * Walks the programme and information screens of the launched app: the weeks list, the days of a
 * week, the details of a day, and the info screens built from screen elements. Every helper acts
 * on the fragment in the container after idling the main looper. list and title find its lsItems
 * list and tv_title, click sends an item click with the row's adapter id, and rows joins each
 * row's texts with "|", e.g. "Lá 1|Rith". The h1200dp qualifier gives a tall screen, so every row
 * the tests read by position is laid out: ListView's getChildAt only returns rows that have views.
 */
package com.galrinia.tolg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrinia.api.ApiGSON;
import com.galrinia.api.PortalModels;
import com.galrinia.core.PGS;
import com.galrinia.core.TestApp;
import com.galrinia.fragments.FDay;
import com.galrinia.fragments.FScreen;
import com.galrinia.fragments.FWeek;
import com.galrinia.fragments.FWeeks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ProgrammeTest {

    /**
     * Set again by setUp for each test.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestApp.start();
    }

    private Fragment screen() {
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private ListView list() {
        return (ListView) screen().getView().findViewById(R.id.lsItems);
    }

    private String title() {
        return ((TextView) screen().getView().findViewById(R.id.tv_title)).getText().toString();
    }

    private void open(int button) {
        activity.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void click(int i) {
        ListView list = list();
        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
    }

    private View row(int i) {
        // The child index equals the list position only while the list is scrolled to its top.
        return list().getChildAt(i);
    }

    /** Each row's shown texts, joined with "|". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            rows.add(String.join("|", TestApp.texts(row(i))));
        }
        return rows;
    }

    private int colour(View view) {
        // The view's background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void homeOpensTheWeeksAndAWeekItsDays() {
        open(R.id.btnAll);
        assertTrue(screen() instanceof FWeeks);
        assertEquals(activity.getString(R.string.program), title());
        assertEquals(Arrays.asList("Seachtain 1", "Seachtain 2"), rows());
        // Position 1 is week 2, whose days are Lá 8 to Lá 14.
        click(1);
        assertTrue(screen() instanceof FWeek);
        assertEquals("Seachtain 2", title());
        assertEquals(7, rows().size());
        assertEquals("Lá 8|Rith", rows().get(0));
        assertEquals("Lá 14|Rás!", rows().get(6));
    }

    @Test
    public void weekShowsDaysWithKindsAndOnlyRunDaysOpen() {
        open(R.id.btnAll);
        click(0);
        assertEquals(Arrays.asList("Lá 1|Rith", "Lá 2|Sos", "Lá 3|Rith", "Lá 4|Cros Thraenáil",
                "Lá 5|Sos", "Lá 6|Rith", "Lá 7|Sos"), rows());
        // The kind of each of week 1's days: 0 for Rith, 1 for Sos and 2 for Cros Thraenáil. Each
        // kind indexes colours, so row 3, with kind 2, must be blue, and only rows of kind 0 show
        // the accessory.
        int[] kinds = {0, 1, 0, 2, 1, 0, 1};
        int[] colours = {R.color.green, R.color.lightGreen, R.color.blue};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(activity.getColor(colours[kinds[i]]), colour(row(i).findViewById(R.id.tv_day_kind)));
            assertEquals(kinds[i] == 0, row(i).findViewById(R.id.accessory).getVisibility() == View.VISIBLE);
        }
        // Clicking a rest day (row 1) and a cross-training day (row 3) must leave the week screen
        // in place; only a run day opens.
        click(1);
        click(3);
        assertTrue(screen() instanceof FWeek);
        click(0);
        assertTrue(screen() instanceof FDay);
        // The day's title joins the week and the day as "week: day".
        assertEquals("Seachtain 1: Lá 1", title());
    }

    @Test
    public void dayShowsAboutDurationAndExercises() {
        open(R.id.btnAll);
        click(1);
        click(0);
        assertEquals("Seachtain 2: Lá 8", title());
        assertEquals(Arrays.asList("Siúl: 5 nóiméad", "Rith: 15 nóiméad"), rows());
        // Two backs return to the weeks list, and then week 1 and its first day are opened.
        activity.onBackPressed();
        activity.onBackPressed();
        click(0);
        click(0);
        // Day 1 lists its description, then its duration, then its exercises.
        assertEquals(Arrays.asList("Tosaigh go réidh: siúl agus rith i ndiaidh a chéile.", "30 nóiméad",
                "Siúl: 5 nóiméad", "Rith: 1 km", "Siúl: 5 nóiméad"), rows());
        // Row 2 is a walk and row 3 is a run, each with its own background colour.
        assertEquals(activity.getColor(R.color.lightBlue), colour(row(2)));
        assertEquals(activity.getColor(R.color.green), colour(row(3)));
    }

    @Test
    public void infoScreensShowElementsAndContactOpensBrowser() {
        // Adds two elements to screen 1 before that screen is opened, giving it seven rows, with
        // "Eile" last.
        PGS.getInstance().processPortalResponse(ApiGSON.getGson().fromJson("{\"timestamp\":\"2030-01-01 00:00:00\","
                + "\"objects\":{\"screenelement\":[{\"id\":20,\"screen\":1,\"kind\":3,\"ordering\":7,\"value\":\" \"},"
                + "{\"id\":21,\"screen\":1,\"kind\":5,\"ordering\":8,\"value\":\"Eile\"}]}}", PortalModels.class));
        open(R.id.btnAbout);
        assertTrue(screen() instanceof FScreen);
        assertEquals("Eolas", title());
        List<String> rows = rows();
        assertEquals(7, rows.size());
        assertEquals(Arrays.asList("Clár Reatha", "Conas é a úsáid", "Teagmháil", "www.example.ie", "Eile"),
                Arrays.asList(rows.get(0), rows.get(2), rows.get(4), rows.get(5), rows.get(6)));
        // The expected view type of each row by position, checked against the adapter.
        int[] types = {1, 4, 2, 4, 3, 8, 4};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], list().getAdapter().getItemViewType(i));
        }
        click(5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.ie", intent.getDataString());
        // Back to home, where the race button is.
        activity.onBackPressed();
        open(R.id.btnRace);
        assertEquals("An Rás", title());
        assertEquals("Cláraigh ar líne roimh an rás.", rows().get(3));
    }
}
