package com.galrinia.corecalendar.adapters;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrinia.corecalendar.fragments.FCoreCalendar;
import com.galrinia.corecalendar.utils.CoreCalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Base adapter of the month grid: one item per date of the whole weeks around the month; subclasses
 * draw the cells in getView.
 */
public abstract class CoreCalendarGridAdapter extends BaseAdapter
{
    /**
     * Whole weeks from Monday, so the size is 28, 35 or 42.
     */
    public ArrayList<DateTime> datetimeList;
    protected int month;
    protected int year;
    protected Context context;
    protected DateTime minDateTime;
    protected DateTime maxDateTime;
    protected ArrayList<DateTime> disableDates;
    protected ArrayList<DateTime> selectedDates;

    /**
     * Reads the min/max, disabled and selected dates from caldroidData; extraData is for subclasses.
     */
    @SuppressWarnings("unchecked")
    public CoreCalendarGridAdapter(Context context, int month, int year,
                                   HashMap<String, Object> caldroidData,
                                   HashMap<String, Object> extraData)
    {
        this.context = context;
        this.month = month;
        this.year = year;
        // A key missing from caldroidData leaves its field null; a value of another type makes the
        // cast fail.
        minDateTime = (DateTime) caldroidData.get(FCoreCalendar.MIN_DATE_TIME);
        maxDateTime = (DateTime) caldroidData.get(FCoreCalendar.MAX_DATE_TIME);
        disableDates = (ArrayList<DateTime>) caldroidData.get(FCoreCalendar.DISABLE_DATES);
        selectedDates = (ArrayList<DateTime>) caldroidData.get(FCoreCalendar.SELECTED_DATES);
        // month is 1 to 12.
        datetimeList = CoreCalendarHelper.getFullWeeks(month, year);
    }

    @Override
    public int getCount()
    {
        return datetimeList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return datetimeList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions serve as ids; each month gets a new adapter.
        return position;
    }

    /**
     * Today as a date without time.
     */
    protected DateTime getToday()
    {
        // Uses the device time zone, so the date changes with it.
        return DateTime.today(TimeZone.getDefault());
    }

    /**
     * Hook for subclasses to restyle a cell after it is drawn; this base has no custom resources.
     */
    protected void setCustomResources(DateTime dateTime, View cellView, TextView textView)
    {
    }
}
