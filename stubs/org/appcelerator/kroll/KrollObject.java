package org.appcelerator.kroll;

/**
 * Stand-in for the Titanium runtime: the script side of a proxy. There is no script engine
 * here, so it holds nothing.
 */
public class KrollObject
{
}
