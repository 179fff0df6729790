package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK v2: the answer to a walking search, one plan from start to end.
 */
public class MKWalkingRouteResult extends MKDrivingRouteResult
{
	MKWalkingRouteResult(MKPlanNode start, MKPlanNode end)
	{
		super(start, end);
	}
}
