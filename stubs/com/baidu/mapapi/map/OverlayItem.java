package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK v2: one marked point, with its title, snippet and marker.
 */
public class OverlayItem
{
	private final GeoPoint point;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet)
	{
		this.point = point;
		this.snippet = snippet;
	}

	public GeoPoint getPoint()
	{
		return point;
	}

	public String getSnippet()
	{
		return snippet;
	}

	/** Markers are drawn by the renderer, which is not rebuilt. */
	public void setMarker(Drawable marker)
	{
	}
}
