package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK v2: one end of a route search.
 */
public class MKPlanNode
{
	public GeoPoint pt;
}
