package com.ixvenor.richedit;

import org.appcelerator.kroll.KrollExternalModule;

public class RicheditBootstrap implements KrollExternalModule
{

	/**
	 * Called after the module is constructed.
	 */
	public void bootstrap()
	{
		// Runs the native half of module setup once the module object exists.
		nativeBootstrap();
	}
	private native void nativeBootstrap();
}
