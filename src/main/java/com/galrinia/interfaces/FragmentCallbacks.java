/*
 * Navigation events reported to the host; the id variants pass the chosen record's id.
 */
package com.galrinia.interfaces;

public interface FragmentCallbacks {

    void FHomeClicked();

    void FWeeksClicked();

    void FCalendarClicked();

    void FWeekClicked(long id);

    void FDayClicked(long id);

    void FScreenClicked(long id);

}
