/*
 * Declares one callback that supplies the calendar grid adapter for a given month and year.
 */
package com.galrinia.corecalendar.listeners;

import com.galrinia.corecalendar.adapters.CoreCalendarGridAdapter;

public interface CoreCalendarGridAdapterListener
{
    CoreCalendarGridAdapter getNewDatesGridAdapter(int month, int year);
}
