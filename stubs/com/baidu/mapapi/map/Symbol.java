package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK v2: how a shape or a text is coloured.
 */
public class Symbol
{
	public class Color
	{
		public int red;
		public int green;
		public int blue;
		public int alpha;
	}

	/** Only the renderer, which is not rebuilt, would read the style. */
	public void setSurface(Color color, int status, int lineWidth)
	{
	}
}
