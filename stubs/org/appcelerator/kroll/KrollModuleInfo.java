package org.appcelerator.kroll;

/**
 * Stand-in for the Titanium runtime: what a native module says of itself. It keeps the name, id
 * and version; the rest is only described by the caller.
 */
public class KrollModuleInfo
{
	private final String name, id, version;

	public KrollModuleInfo(String name, String id, String guid, String version, String description,
		String author, String license, String copyright)
	{
		this.name = name;
		this.id = id;
		this.version = version;
	}

	public String getName()
	{
		return name;
	}

	public String getId()
	{
		return id;
	}

	public String getVersion()
	{
		return version;
	}
}
