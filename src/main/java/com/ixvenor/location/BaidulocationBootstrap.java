/*
 * Bootstrap hook that passes the module's startup call on to its native bootstrap method.
 */
package com.ixvenor.location;

import org.appcelerator.kroll.KrollExternalModule;

public class BaidulocationBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		nativeBootstrap();
	}
	
    private native void nativeBootstrap();

}
