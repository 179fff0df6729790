package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK v2: an overlay of texts.
 */
public class TextOverlay extends Overlay
{
	public TextOverlay(MapView mapView)
	{
	}

	/** Texts are drawn by the renderer, which is not rebuilt. */
	public void addText(TextItem item)
	{
	}
}
