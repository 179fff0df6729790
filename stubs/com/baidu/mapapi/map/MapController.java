package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK v2's map controller: it keeps the centre and the zoom level
 * (3 to 19), and tells the map's listener when the centre has moved. Clicks and gestures belong
 * to the renderer, which is not rebuilt.
 */
public class MapController
{
	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 19;

	private final MapView mapView;
	private GeoPoint center;
	private float zoom = 12;

	MapController(MapView mapView)
	{
		this.mapView = mapView;
	}

	public void enableClick(boolean click)
	{
	}

	public void setZoomGesturesEnabled(boolean enabled)
	{
	}

	public void setCenter(GeoPoint point)
	{
		center = point;
		if (mapView.listener != null) {
			mapView.listener.onMapMoveFinish();
		}
	}

	public void animateTo(GeoPoint point)
	{
		setCenter(point);
		if (mapView.listener != null) {
			mapView.listener.onMapAnimationFinish();
		}
	}

	public void setZoom(float level)
	{
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
	}

	/**
	 * The largest zoom at which the spans fit, a zoom level halving what one screen spans, from
	 * 360 degrees at level 1.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6)
	{
		double span = Math.max(Math.max(Math.abs(latSpanE6), Math.abs(lonSpanE6)), 1);
		setZoom((float) Math.floor(1 + Math.log(360e6 / span) / Math.log(2)));
	}

	public GeoPoint getCenter()
	{
		return center;
	}

	public float getZoomLevel()
	{
		return zoom;
	}
}
