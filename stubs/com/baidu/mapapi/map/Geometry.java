package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK v2: a circle, polygon or polyline.
 */
public class Geometry
{
	private GeoPoint[] points = new GeoPoint[0];
	private int radius;

	public void setCircle(GeoPoint center, int radius)
	{
		points = new GeoPoint[] { center };
		this.radius = radius;
	}

	public void setPolygon(GeoPoint[] points)
	{
		this.points = points;
	}

	public void setPolyLine(GeoPoint[] points)
	{
		this.points = points;
	}
}
