package org.appcelerator.titanium.util;

/**
 * Stand-in for the Titanium runtime's older build settings.
 */
public final class TiConfig
{
	public static final boolean LOGD = org.appcelerator.kroll.common.TiConfig.LOGD;
}
