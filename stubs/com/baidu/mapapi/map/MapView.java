package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK v2's map view. The renderer is not rebuilt: this is a plain
 * Android view that keeps its overlays, its controller and its listener.
 */
public class MapView extends View
{
	private final List<Overlay> overlays = new ArrayList<>();
	private final MapController controller = new MapController(this);
	MKMapViewListener listener;

	public MapView(Context context)
	{
		super(context);
	}

	public MapController getController()
	{
		return controller;
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	/** Zoom controls, like all drawing, are the renderer's. */
	public void setBuiltInZoomControls(boolean on)
	{
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener)
	{
		this.listener = listener;
	}

	public void refresh()
	{
		invalidate();
	}

	/** Nothing is drawn here, so there is nothing to stop or go on with. */
	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void destroy()
	{
		overlays.clear();
		listener = null;
	}
}
