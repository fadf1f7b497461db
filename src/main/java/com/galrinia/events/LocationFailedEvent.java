/*
 * Event reporting why a location lookup failed, as one of three integer reason codes; the static
 * factories build each code.
 */
package com.galrinia.events;

public class LocationFailedEvent
{
	public final static int REASON_NO_GPS = 0;
	public final static int REASON_NO_PERMISSION = 1;
	public final static int REASON_NOT_FOUND = 2;

	public LocationFailedEvent(int reason)
	{
		this.reason = reason;
	}

	/**
	 * Not limited to the three constants: the constructor and setReason accept any int.
	 */
	int reason;

	public static LocationFailedEvent gps()
	{return new LocationFailedEvent(REASON_NO_GPS);}

	public static LocationFailedEvent permissions()
	{return new LocationFailedEvent(REASON_NO_PERMISSION);}

	public static LocationFailedEvent notFound()
	{return new LocationFailedEvent(REASON_NOT_FOUND);}

	public int getReason()
	{
		return reason;
	}

	public void setReason(int reason)
	{
		this.reason = reason;
	}
}
