package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK v2: the parts of an address.
 */
public class MKGeocoderAddressComponent
{
	public String city;
}
