package com.galrinia.corecalendar.utils;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class CoreCalendarHelper
{
    /**
     * Returns the Date at local midnight of the given date.
     */
    public static Date convertDateTimeToDate(DateTime dateTime)
    {
        return new Date(dateTime.getMilliseconds(TimeZone.getDefault()));
    }

    /**
     * Returns the dates of the whole weeks, Monday to Sunday, that cover the given month (1 to 12).
     */
    public static ArrayList<DateTime> getFullWeeks(int month, int year)
    {
        DateTime firstDate = DateTime.forDateOnly(year, month, 1);
        DateTime lastDate = DateTime.forDateOnly(year, month, firstDate.getNumDaysInMonth());
        // getWeekDay is 1 for Sunday to 7 for Saturday
        DateTime date = firstDate.minusDays((firstDate.getWeekDay() + 5) % 7);
        // Steps on to Sunday: a Saturday last (7) goes on 1 day, a Sunday (1) stays.
        DateTime endDate = lastDate.plusDays((8 - lastDate.getWeekDay()) % 7);
        ArrayList<DateTime> dates = new ArrayList<>();
        while (date.lteq(endDate))
        {
            dates.add(date);
            date = date.plusDays(1);
        }
        return dates;
    }
}
