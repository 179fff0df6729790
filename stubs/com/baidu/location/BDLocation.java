package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one fix, as LocationClient makes it from Android's.
 */
public class BDLocation
{
	/** Location types: a fix from the GPS, or from the network. */
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final float derect;
	private final int locType;
	private final String city;
	private final String addrStr;

	BDLocation(double latitude, double longitude, float derect, int locType, String city, String addrStr)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.derect = derect;
		this.locType = locType;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public float getDerect()
	{
		return derect;
	}

	public int getLocType()
	{
		return locType;
	}

	public String getCity()
	{
		return city;
	}

	public String getAddrStr()
	{
		return addrStr;
	}
}
