package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK v2: the answer to a driving search, one plan from start to end.
 */
public class MKDrivingRouteResult
{
	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end)
	{
		this.start = start;
		plan = new MKRoutePlan(new MKRoute(start.pt, end.pt));
	}

	public MKPlanNode getStart()
	{
		return start;
	}

	public MKRoutePlan getPlan(int index)
	{
		return plan;
	}
}
