/*
 * Bootstrap hook that passes the startup call on to its native bootstrap method.
 */
package com.ixvenor.map;

import org.appcelerator.kroll.KrollExternalModule;

public class BaidumapBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		nativeBootstrap();
	}

	
    private native void nativeBootstrap();
}
