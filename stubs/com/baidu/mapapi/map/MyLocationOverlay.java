package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Baidu map SDK v2: the overlay that marks the user's location.
 */
public class MyLocationOverlay extends Overlay
{
	private Drawable marker;
	private LocationData data;

	public MyLocationOverlay(MapView mapView)
	{
	}

	/** The compass is the renderer's. */
	public void enableCompass()
	{
	}

	public void setMarker(Drawable marker)
	{
		this.marker = marker;
	}

	public void setData(LocationData data)
	{
		this.data = data;
	}
}
