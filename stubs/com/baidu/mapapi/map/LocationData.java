package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK v2: where the user is, in degrees.
 */
public class LocationData
{
	public double latitude;
	public double longitude;
}
