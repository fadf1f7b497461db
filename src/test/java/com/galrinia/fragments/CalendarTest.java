/*
 * Opens FCalendar from the home screen and checks its month title, navigation, cell drawing and
 * taps against the programme days in the model. A cell is matched to a Day by truncating the day's
 * date to whole days in the default time zone, and find scans the grid from the last cell
 * backwards, so it returns the last match. Clicks and taps idle the main looper so that grid and
 * fragment changes are done before the checks.
 */
package com.galrinia.fragments;

import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.galrinia.core.K;
import com.galrinia.core.S;
import com.galrinia.core.TestApp;
import com.galrinia.gen.Day;
import com.galrinia.helpers.DayHelper;
import com.galrinia.tolg.MainActivity;
import com.galrinia.tolg.R;

import hirondelle.date4j.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.Predicate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * Indexed by a day's kind, so kind 0 maps to cell_bg_run and kind 3 to cell_bg_race.
     */
    private static final int[] KIND_BG = {R.drawable.cell_bg_run, R.drawable.cell_bg_rest,
            R.drawable.cell_bg_cross_training, R.drawable.cell_bg_race};
    private final DateTime today = DateTime.today(TimeZone.getDefault());
    /** Prev clicks from today's month to March 2026, the programme's month. */
    private final int steps = (today.getYear() - 2026) * 12 + today.getMonth() - 3;
    private MainActivity activity;

    private void open() throws Exception {
        activity = TestApp.start();
        click(R.id.btnCalendar, 1);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    private DateFormatSymbols symbols() {
        return new DateFormatSymbols(activity.getResources().getConfiguration().locale);
    }

    private void assertTitle(int month, int year) {
        assertEquals(symbols().getMonths()[month - 1] + " " + year,
                ((TextView) activity.findViewById(R.id.calendar_title)).getText().toString());
    }

    private GridView grid() {
        return (GridView) activity.findViewById(R.id.calendar_dates);
    }

    private DateTime date(int i) {
        return (DateTime) grid().getAdapter().getItem(i);
    }

    private Day dayOn(DateTime date) {
        for (Day day : S.getModel().getDays()) {
            if (DateTime.forInstant(day.getDate().getTime(), TimeZone.getDefault())
                    .truncate(DateTime.Unit.DAY).equals(date)) return day;
        }
        return null;
    }

    private int find(Predicate<DateTime> test) {
        for (int i = grid().getAdapter().getCount() - 1; i >= 0; i--) {
            if (test.test(date(i))) return i;
        }
        throw new AssertionError("no such cell");
    }

    /** Kind of the programme day on the date, -1 for none. */
    private int kindOf(DateTime date) {
        return dayOn(date) == null ? -1 : dayOn(date).getKind();
    }

    private int findKind(int kind) {
        return find(d -> kindOf(d) == kind);
    }

    private int bgOf(int i) {
        // The resource id the cell's background drawable was created from, read through its
        // shadow.
        return shadowOf(grid().getChildAt(i).getBackground()).getCreatedFromResId();
    }

    private void tap(int i) {
        grid().performItemClick(grid().getChildAt(i), i, i);
        shadowOf(getMainLooper()).idle();
    }

    private Object current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensAndShowsProgrammeMonth() throws Exception {
        open();
        assertTrue(current() instanceof FCalendar);
        assertTitle(today.getMonth(), today.getYear());
        click(R.id.calendar_next, 1);
        // In December this gives 12 % 12 + 1 = 1, and the title's year then goes up by one.
        int next = today.getMonth() % 12 + 1;
        assertTitle(next, today.getYear() + (next == 1 ? 1 : 0));
        // The extra click undoes the earlier next click before stepping back to the programme
        // month.
        click(R.id.calendar_prev, steps + 1);
        assertTitle(3, 2026);
        assertEquals(R.drawable.cell_bg_run, bgOf(findKind(0)));
    }

    @Test
    public void drawsHeaderKindsTodayAndOtherMonths() throws Exception {
        open();
        GridView weekdays = (GridView) activity.findViewById(R.id.calendar_weekdays);
        // The weekday header has seven cells from Monday to Sunday, in the activity locale's short
        // names.
        assertEquals(7, weekdays.getAdapter().getCount());
        assertEquals(symbols().getShortWeekdays()[Calendar.MONDAY], weekdays.getAdapter().getItem(0));
        assertEquals(symbols().getShortWeekdays()[Calendar.SUNDAY], weekdays.getAdapter().getItem(6));
        assertEquals(R.drawable.red_border, bgOf(find(today::equals)));
        assertCells(today.getMonth());
        click(R.id.calendar_prev, steps);
        assertCells(3);
    }

    private void assertCells(int month) {
        assertEquals(grid().getAdapter().getCount(), grid().getChildCount());
        for (int i = 0; i < grid().getChildCount(); i++) {
            DateTime date = date(i);
            // -2 marks today, which takes precedence over any kind; days with a programme entry
            // get white text, others are black in the shown month and darker gray outside it.
            int kind = date.equals(today) ? -2 : kindOf(date);
            assertEquals(date.toString(), kind == -2 ? R.drawable.red_border
                    : kind == -1 ? R.drawable.cell_bg : KIND_BG[kind], bgOf(i));
            int colour = kind >= 0 ? Color.WHITE : date.getMonth() != month
                    ? activity.getColor(R.color.caldroid_darker_gray) : Color.BLACK;
            assertEquals(date.toString(), colour, ((TextView) grid().getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void tapsByKind() throws Exception {
        open();
        click(R.id.calendar_prev, steps);
        // A cell without a programme day neither toasts nor navigates, and kinds 1 to 3 only toast
        // their kind text while the calendar stays shown.
        tap(findKind(-1));
        assertNull(ShadowToast.getLatestToast());
        for (int kind = 1; kind <= 3; kind++) {
            tap(findKind(kind));
            assertEquals(DayHelper.kindText(dayOn(date(findKind(kind)))), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(current() instanceof FCalendar);
        // Only a kind 0 day opens FDay, carrying that day's id under K.DAY_ID.
        long id = dayOn(date(findKind(0))).getId();
        tap(findKind(0));
        assertTrue(current() instanceof FDay);
        assertEquals(id, ((FDay) current()).getArguments().getLong(K.DAY_ID));
    }
}
