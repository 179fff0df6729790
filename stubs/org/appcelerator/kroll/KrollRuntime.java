package org.appcelerator.kroll;

import android.content.Context;

/**
 * Stand-in for the Titanium runtime: keeps the one runtime the application starts.
 */
public abstract class KrollRuntime
{
	private static KrollRuntime instance;

	public static void init(Context context, KrollRuntime runtime)
	{
		instance = runtime;
	}

	public static KrollRuntime getInstance()
	{
		return instance;
	}
}
