package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK v2: something a MapView shows over the map.
 */
public abstract class Overlay
{
}
