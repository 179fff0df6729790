package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK v2: the answer to a reverse geocode.
 */
public class MKAddrInfo
{
	public MKGeocoderAddressComponent addressComponents;
}
