package org.appcelerator.kroll;

/**
 * Stand-in for the Titanium runtime: a Java listener for a proxy's events; it gets the data
 * given to fireEvent.
 */
public interface KrollEventCallback
{
	void call(Object data);
}
