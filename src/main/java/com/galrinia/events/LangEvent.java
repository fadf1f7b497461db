/*
 * Event object carrying a locale string, set once through the constructor.
 */
package com.galrinia.events;

public class LangEvent
{
	String locale;

	public LangEvent(String locale)
	{
		this.locale = locale;
	}

	public String getLocale()
	{
		return this.locale;
	}
}
