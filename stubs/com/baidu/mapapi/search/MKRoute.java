package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK v2: a route from one point to another.
 */
public class MKRoute
{
	private final GeoPoint start;
	private final GeoPoint end;

	MKRoute(GeoPoint start, GeoPoint end)
	{
		this.start = start;
		this.end = end;
	}

	public GeoPoint getStart()
	{
		return start;
	}

	public GeoPoint getEnd()
	{
		return end;
	}
}
