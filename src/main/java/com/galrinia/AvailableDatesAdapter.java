/*
 * Draws each day cell of a month calendar grid, layering styles by the cell's date. Dates outside
 * the shown month get gray text. Dates before minDateTime, after maxDateTime or listed in
 * disableDates get the disabled look, and selected dates override that. Only dates in neither
 * state get today's marker or a background chosen by the kind of their FCalendar.dates entry.
 * Disabled and selected colors and drawables come from static FCalendar fields, and
 * setCustomResources runs last.
 */
package com.galrinia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrinia.core.S;
import com.galrinia.corecalendar.adapters.CoreCalendarGridAdapter;
import com.galrinia.corecalendar.utils.CoreCalendarHelper;
import com.galrinia.fragments.FCalendar;
import com.galrinia.tolg.R;

import hirondelle.date4j.DateTime;

import java.util.HashMap;

public class AvailableDatesAdapter extends CoreCalendarGridAdapter {
    final String TAG = "AvailableDatesAdapter";

    /**
     * Fields read in getView, such as datetimeList, month, the min and max dates and the disabled
     * and selected lists, are inherited rather than declared here.
     */
    public AvailableDatesAdapter(Context context, int month, int year,
                                 HashMap<String, Object> caldroidData,
                                 HashMap<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View cellView = convertView;

        // For reuse
        if (convertView == null) {
            // Inflation happens only when there is no recycled view, so every color and background
            // is set again on each call; otherwise a reused cell would keep another date's look.
            cellView = inflater.inflate(R.layout.calendar_cell, null);
        }

        // setBackgroundResource can replace the view's padding with the drawable's own, so the
        // padding is captured now and restored after the backgrounds change.
        int topPadding = cellView.getPaddingTop();
        int leftPadding = cellView.getPaddingLeft();
        int bottomPadding = cellView.getPaddingBottom();
        int rightPadding = cellView.getPaddingRight();


        TextView tvDay = (TextView) cellView.findViewById(R.id.tv1);
        tvDay.setTextColor(Color.BLACK);

        // Get dateTime of this cell
        DateTime dateTime = this.datetimeList.get(position);
        Resources resources = context.getResources();

        // Set color of the dates in previous / next month
        if (dateTime.getMonth() != month) {
            tvDay.setTextColor(resources
                    .getColor(R.color.caldroid_darker_gray));
        }

        boolean shouldResetDisabledView = false;
        boolean shouldResetSelectedView = false;

        // Customize for disabled dates and date outside min/max dates
        if ((minDateTime != null && dateTime.lt(minDateTime))
                || (maxDateTime != null && dateTime.gt(maxDateTime))
                || (disableDates != null && disableDates.indexOf(dateTime) != -1)) {

            tvDay.setTextColor(FCalendar.disabledTextColor);
            // A value of -1 means no custom disabled drawable is set, so the bundled disable_cell
            // is used.
            if (FCalendar.disabledBackgroundDrawable == -1) {
                cellView.setBackgroundResource(R.drawable.disable_cell);
            } else {
                cellView.setBackgroundResource(FCalendar.disabledBackgroundDrawable);
            }

            // A disabled today swaps its background for red_border_gray_bg but keeps the disabled
            // text color.
            if (dateTime.equals(getToday())) {
                cellView.setBackgroundResource(R.drawable.red_border_gray_bg);
            }

        } else {
            shouldResetDisabledView = true;
        }

        // Customize for selected dates
        if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {

            // This is checked after disabling, so a date that is both disabled and selected ends
            // up with the selected background and text color.
            if (FCalendar.selectedBackgroundDrawable != -1) {
                cellView.setBackgroundResource(FCalendar.selectedBackgroundDrawable);
            } else {
                cellView.setBackgroundColor(resources
                        .getColor(R.color.caldroid_sky_blue));
            }

            tvDay.setTextColor(FCalendar.selectedTextColor);

        } else {
            shouldResetSelectedView = true;
        }

        // If either state applied, its background stays as set above; otherwise today gets
        // red_border ahead of any FCalendar.dates entry.
        if (shouldResetDisabledView && shouldResetSelectedView) {
            // Reset the view
            if (dateTime.equals(getToday())) {
                cellView.setBackgroundResource(R.drawable.red_border);
            } else {
                // The date is formatted with dfYYYYMMDD and used as a key into FCalendar.dates. A
                // found entry turns the text white and picks a background by getKind(): kind 2
                // gives cell_bg_cross_training, and a kind outside 0 to 3 keeps cell_bg.
                String date = S.getS().d.dfYYYYMMDD.format(CoreCalendarHelper.convertDateTimeToDate(dateTime));
                if (FCalendar.dates != null && FCalendar.dates.containsKey(date)) {
                    tvDay.setTextColor(resources.getColor(com.galrinia.core.R.color.white));
                    int bg = R.drawable.cell_bg;
                    // Background by the kind of the day
                    switch (FCalendar.dates.get(date).getKind()) {
                        case 0:
                            bg = R.drawable.cell_bg_run;
                            break;
                        case 1:
                            bg = R.drawable.cell_bg_rest;
                            break;
                        case 2:
                            bg = R.drawable.cell_bg_cross_training;
                            break;
                        case 3:
                            bg = R.drawable.cell_bg_race;
                            break;
                    }
                    cellView.setBackgroundResource(bg);
                } else cellView.setBackgroundResource(R.drawable.cell_bg);
            }

        }

        // Set text
        tvDay.setText(String.format("%d", dateTime.getDay()));

        // Puts back the padding captured before any background was set.
        cellView.setPadding(leftPadding, topPadding, rightPadding,
                bottomPadding);

        // Set custom color if required
        setCustomResources(dateTime, cellView, tvDay);

        return cellView;
    }

}
