package org.appcelerator.kroll;

/**
 * Stand-in for the Titanium runtime: a module's bootstrap, registered with the runtime.
 */
public interface KrollExternalModule
{
	void bootstrap();
}
