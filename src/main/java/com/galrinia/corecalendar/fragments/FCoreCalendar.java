package com.galrinia.corecalendar.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galrinia.core.R;
import com.galrinia.corecalendar.adapters.CoreCalendarGridAdapter;
import com.galrinia.corecalendar.listeners.CoreCalendarGridAdapterListener;

import hirondelle.date4j.DateTime;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * One month of dates: title, previous and next month buttons, a weekday header from Monday and the
 * grid of getNewDatesGridAdapter, whose clicks go to getDateItemClickListener.
 */
public abstract class FCoreCalendar extends Fragment implements CoreCalendarGridAdapterListener
{
    /**
     * Keys of getCaldroidData, read back by CoreCalendarGridAdapter.
     */
    public static final String MIN_DATE_TIME = "minDateTime";
    public static final String MAX_DATE_TIME = "maxDateTime";
    public static final String DISABLE_DATES = "disableDates";
    public static final String SELECTED_DATES = "selectedDates";

    /**
     * These are static, so a change applies to every calendar in the app.
     */
    public static int disabledTextColor = Color.GRAY;
    /** -1 for the bundled disabled cell background. */
    public static int disabledBackgroundDrawable = -1;
    /** -1 for the plain selected colour. */
    public static int selectedBackgroundDrawable = -1;
    public static int selectedTextColor = Color.BLACK;

    protected AdapterView.OnItemClickListener dateItemClickListener;
    /** The dates of the grid shown. */
    protected ArrayList<DateTime> dateInMonthsList;
    protected boolean enableClickOnDisabledDates;
    protected DateTime minDateTime;
    protected DateTime maxDateTime;
    protected ArrayList<DateTime> disableDates;
    protected ArrayList<DateTime> selectedDates;

    /** Month shown, 1 to 12, and its year; kept while the fragment is on the back stack. */
    private int month;
    private int year;
    private TextView tvTitle;
    private GridView gvDates;

    /**
     * Returns the listener of clicks on the date cells.
     */
    public abstract AdapterView.OnItemClickListener getDateItemClickListener();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set only here, not in onCreateView, so a view rebuilt from the back stack keeps the
        // month reached.
        DateTime today = DateTime.today(TimeZone.getDefault());
        month = today.getMonth();
        year = today.getYear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        tvTitle = (TextView) view.findViewById(R.id.calendar_title);
        gvDates = (GridView) view.findViewById(R.id.calendar_dates);
        // Set once; the listener stays when showMonth swaps adapters.
        gvDates.setOnItemClickListener(getDateItemClickListener());

        view.findViewById(R.id.calendar_prev).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Month runs 1 to 12: back from January gives December of the year before.
                if (--month == 0)
                {
                    month = 12;
                    year--;
                }
                showMonth();
            }
        });
        view.findViewById(R.id.calendar_next).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // On from December gives January of the next year.
                if (++month == 13)
                {
                    month = 1;
                    year++;
                }
                showMonth();
            }
        });

        // Short weekday names are indexed 1 (Sunday) to 7 (Saturday); the header starts on Monday.
        String[] shortWeekdays = new DateFormatSymbols(getResources().getConfiguration().locale)
                .getShortWeekdays();
        ArrayList<String> weekdays = new ArrayList<>();
        for (int i = 0; i < 7; i++)
        {
            // i 0 reads index 2 (Monday), i 5 reads 7 (Saturday), i 6 reads 1 (Sunday).
            weekdays.add(shortWeekdays[(i + 1) % 7 + 1]);
        }
        ((GridView) view.findViewById(R.id.calendar_weekdays))
                .setAdapter(new ArrayAdapter<>(getActivity(), R.layout.calendar_cell, weekdays));

        // The title and grid views must exist first, since showMonth writes to them.
        showMonth();
        return view;
    }

    /**
     * Rebuilds the grid adapter, dateInMonthsList and the title for the current month.
     */
    private void showMonth()
    {
        // A new adapter per month, so positions match dateInMonthsList.
        CoreCalendarGridAdapter adapter = getNewDatesGridAdapter(month, year);
        dateInMonthsList = adapter.datetimeList;
        gvDates.setAdapter(adapter);
        tvTitle.setText(new DateFormatSymbols(getResources().getConfiguration().locale)
                .getMonths()[month - 1] + " " + year);
    }

    /**
     * Data for the grid adapter: the min/max, disabled and selected dates.
     */
    public HashMap<String, Object> getCaldroidData()
    {
        // Fields a subclass has not set go in as null.
        HashMap<String, Object> caldroidData = new HashMap<>();
        caldroidData.put(MIN_DATE_TIME, minDateTime);
        caldroidData.put(MAX_DATE_TIME, maxDateTime);
        caldroidData.put(DISABLE_DATES, disableDates);
        caldroidData.put(SELECTED_DATES, selectedDates);
        return caldroidData;
    }

    /**
     * Extra data for subclass adapters; empty here.
     */
    public HashMap<String, Object> getExtraData()
    {
        // A new map on each call.
        return new HashMap<>();
    }
}
