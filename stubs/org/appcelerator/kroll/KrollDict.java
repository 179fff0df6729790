package org.appcelerator.kroll;

import java.util.HashMap;

/**
 * Stand-in for the Titanium runtime (not served by any registry): the dictionary that scripts
 * hand to proxies.
 */
public class KrollDict extends HashMap<String, Object>
{
}
