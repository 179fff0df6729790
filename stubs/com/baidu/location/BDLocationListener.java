package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device and a location server, not rebuilt here): what
 * gets each fix. A null location means that Android had no fix to hand on.
 */
public interface BDLocationListener
{
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
