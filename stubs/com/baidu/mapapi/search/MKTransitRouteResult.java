package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK v2: the answer to a transit search, one plan from start to end.
 */
public class MKTransitRouteResult
{
	private final MKPlanNode start;
	private final MKTransitRoutePlan plan;

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end)
	{
		this.start = start;
		plan = new MKTransitRoutePlan(new MKRoute(start.pt, end.pt));
	}

	public MKPlanNode getStart()
	{
		return start;
	}

	public MKTransitRoutePlan getPlan(int index)
	{
		return plan;
	}
}
