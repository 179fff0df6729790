/*
 * Bootstraps the Weixin module through a native method when Kroll loads it.
 */
package com.ixvenor.weixin;

import org.appcelerator.kroll.KrollExternalModule;

public class ModuleWeixinAndroidBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap() {
		nativeBootstrap();
	}
	
	private native void nativeBootstrap();
	

}
