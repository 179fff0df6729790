package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: how LocationClient takes its fixes. The coordinate type,
 * cache and priority belong to Baidu's server and are not used here; coordinates are Android's.
 */
public class LocationClientOption
{
	public enum LocationMode { Hight_Accuracy, Device_Sensors }

	boolean openGps;
	LocationMode locationMode = LocationMode.Hight_Accuracy;
	int scanSpan;
	boolean isNeedAddress;
	boolean needDeviceDirect;

	public void setOpenGps(boolean openGps)
	{
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode mode)
	{
		locationMode = mode;
	}

	public void setCoorType(String coorType)
	{
	}

	public void setScanSpan(int scanSpan)
	{
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress)
	{
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect)
	{
		this.needDeviceDirect = needDeviceDirect;
	}

	public void disableCache(boolean disableCache)
	{
	}

	public void setPriority(int priority)
	{
	}
}
