package org.appcelerator.titanium;

/**
 * Stand-in for the Titanium runtime: the app's metadata, as the asset reader asks for it.
 */
public interface ITiAppInfo
{
	String getDeployType();
}
