/*
 * Bootstrap hook that hands this module's setup to native code.
 */
package com.ixvenor.sms;

import org.appcelerator.kroll.KrollExternalModule;

public class SendsmsBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		nativeBootstrap();
	}

	private native void nativeBootstrap();

}
