/*
 * Event carrying an integer refresh status; PGFragment reacts to it by rebuilding its options
 * menu.
 */
package com.galrinia.events;

public class RefreshEvent
{
    private int mRefreshStatus;

    public RefreshEvent(int refreshStatus)
    {
        mRefreshStatus = refreshStatus;
    }

    public int getRefreshStatus()
    {
        return mRefreshStatus;
    }
}
