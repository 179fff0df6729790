package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK v2: a point of interest that was tapped.
 */
public class MapPoi
{
	public String strText;
	public GeoPoint geoPt;
}
