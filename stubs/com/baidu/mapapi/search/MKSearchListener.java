package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK v2: what gets the answers of an MKSearch.
 */
public interface MKSearchListener
{
	void onGetPoiResult(MKPoiResult res, int type, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult res, int error);

	void onGetTransitRouteResult(MKTransitRouteResult res, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult res, int error);

	void onGetAddrResult(MKAddrInfo res, int error);

	void onGetBusDetailResult(MKBusLineResult result, int iError);

	void onGetPoiDetailSearchResult(int type, int iError);

	void onGetSuggestionResult(MKSuggestionResult res, int error);
}
