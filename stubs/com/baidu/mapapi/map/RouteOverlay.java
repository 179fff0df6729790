package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK v2: the overlay of one route, and the spans it covers.
 */
public class RouteOverlay extends Overlay
{
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView)
	{
	}

	public void setData(MKRoute route)
	{
		this.route = route;
	}

	public int getLatSpanE6()
	{
		return Math.abs(route.getStart().getLatitudeE6() - route.getEnd().getLatitudeE6());
	}

	public int getLonSpanE6()
	{
		return Math.abs(route.getStart().getLongitudeE6() - route.getEnd().getLongitudeE6());
	}
}
