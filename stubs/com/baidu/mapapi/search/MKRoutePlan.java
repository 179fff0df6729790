package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK v2: a driving or walking plan, made of routes.
 */
public class MKRoutePlan
{
	private final MKRoute route;

	MKRoutePlan(MKRoute route)
	{
		this.route = route;
	}

	/** The stand-in plans have one route, from start to end. */
	public MKRoute getRoute(int index)
	{
		if (index != 0) {
			throw new IndexOutOfBoundsException("route " + index);
		}
		return route;
	}
}
