package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK v2: an overlay of texts.
 */
public class TextOverlay extends Overlay
{
	private final List<TextItem> texts = new ArrayList<>();

	public TextOverlay(MapView mapView)
	{
	}

	public void addText(TextItem item)
	{
		texts.add(item);
	}
}
