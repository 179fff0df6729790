package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK v2: a circle, polygon or polyline. Only the renderer, which is
 * not rebuilt, would read its points.
 */
public class Geometry
{
	public void setCircle(GeoPoint center, int radius)
	{
	}

	public void setPolygon(GeoPoint[] points)
	{
	}

	public void setPolyLine(GeoPoint[] points)
	{
	}
}
