package org.appcelerator.titanium.util;

/**
 * Stand-in for the Titanium runtime's older logger; it writes to Android's log.
 */
public final class Log
{
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}
}
