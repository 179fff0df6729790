package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Baidu map SDK v2: the overlay that marks the user's location.
 */
public class MyLocationOverlay extends Overlay
{
	public MyLocationOverlay(MapView mapView)
	{
	}

	/** The compass, the marker and the location are drawn by the renderer, which is not rebuilt. */
	public void enableCompass()
	{
	}

	public void setMarker(Drawable marker)
	{
	}

	public void setData(LocationData data)
	{
	}
}
