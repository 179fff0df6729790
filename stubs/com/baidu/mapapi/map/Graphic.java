package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK v2: a shape with its style, as a GraphicsOverlay keeps it.
 */
public class Graphic
{
	public Graphic(Geometry geometry, Symbol symbol)
	{
	}
}
