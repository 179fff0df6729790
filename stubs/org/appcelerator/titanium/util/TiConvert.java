package org.appcelerator.titanium.util;

/**
 * Stand-in for the Titanium runtime: converts property values; null stays null.
 */
public final class TiConvert
{
	public static String toString(Object value)
	{
		return (value == null) ? null : value.toString();
	}
}
