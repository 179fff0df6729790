package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK v2: a text placed on the map.
 */
public class TextItem
{
	public Symbol.Color fontColor;
	public Symbol.Color bgColor;
	public int fontSize;
	public String text;
	public GeoPoint pt;
}
