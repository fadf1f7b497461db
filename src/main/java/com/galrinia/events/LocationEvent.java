package com.galrinia.events;

import android.location.Location;

/**
 * Carries the location fix found, or null when the providers are off.
 */
public class LocationEvent
{
	Location location;

	public LocationEvent(Location location)
	{
		this.location = location;
	}

	/**
	 * Null when no fix was found; check before use.
	 */
	public Location getLocation()
	{
		return this.location;
	}
}
