package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK v2: a transit plan, here one route from start to end.
 */
public class MKTransitRoutePlan
{
	private final MKRoute route;

	MKTransitRoutePlan(MKRoute route)
	{
		this.route = route;
	}

	public MKRoute getRoute()
	{
		return route;
	}
}
