package com.baidu.mapapi.map;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu map SDK v2: an overlay of shapes, each under the id that setData gives.
 */
public class GraphicsOverlay extends Overlay
{
	private final Map<Long, Graphic> graphics = new LinkedHashMap<>();
	private long lastId;

	public GraphicsOverlay(MapView mapView)
	{
	}

	public long setData(Graphic graphic)
	{
		graphics.put(++lastId, graphic);
		return lastId;
	}

	public void removeGraphic(long id)
	{
		graphics.remove(id);
	}

	/** The shape under this id; null once it is removed. */
	public Graphic getGraphic(long id)
	{
		return graphics.get(id);
	}
}
