package org.appcelerator.kroll.common;

/**
 * Stand-in for the Titanium runtime's build settings.
 */
public final class TiConfig
{
	public static final boolean LOGD = true;
}
