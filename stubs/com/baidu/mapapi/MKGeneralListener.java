package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK v2: what the map manager reports of the network and of the key.
 */
public interface MKGeneralListener
{
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
