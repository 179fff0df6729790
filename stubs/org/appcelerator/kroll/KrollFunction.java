package org.appcelerator.kroll;

import java.util.HashMap;

/**
 * Stand-in for the Titanium runtime: a script function handed to native code.
 */
public interface KrollFunction
{
	Object call(KrollObject krollObject, HashMap args);
}
