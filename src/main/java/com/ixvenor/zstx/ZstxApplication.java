/*
 * Starts the app. After base setup it installs the app info and an asset decryptor, registers each
 * native module's bootstrap class with a fresh V8 runtime, and starts Kroll with that runtime.
 * Then, module by module, it calls the static onAppCreate where one exists and records the module
 * info. This way the Weixin client, for example, exists before any script calls a share method.
 */
package com.ixvenor.zstx;

import com.ixvenor.location.BaidulocationBootstrap;
import com.ixvenor.location.BaidulocationModule;
import com.ixvenor.map.BaidumapBootstrap;
import com.ixvenor.map.BaidumapModule;
import com.ixvenor.push.PushBootstrap;
import com.ixvenor.push.PushModule;
import com.ixvenor.richedit.RicheditBootstrap;
import com.ixvenor.richedit.RicheditModule;
import com.ixvenor.sms.SendsmsBootstrap;
import com.ixvenor.sms.SendsmsModule;
import com.ixvenor.weixin.ModuleWeixinAndroidBootstrap;
import com.ixvenor.weixin.ModuleWeixinAndroidModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

import ti.imagefactory.ImageFactoryBootstrap;
import ti.styledlabel.StyledlabelBootstrap;

public final class ZstxApplication
	extends TiApplication
{
	private static final String TAG = "ZstxApplication";

	public void onCreate() {
		super.onCreate();

		// Sets the inherited appInfo field before any later step of startup runs.
		appInfo = new ZstxAppInfo(this);

		postAppInfo();
		// The asset decryptor is installed before the runtime is created and started.
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		V8Runtime rt = new V8Runtime();
		// Each call pairs a module id with its bootstrap class; the weixin id here matches the id
		// in its module info at the end.
		rt.addExternalModule("com.ixvenor.push", PushBootstrap.class);
		rt.addExternalModule("com.ixvenor.richedit", RicheditBootstrap.class);
		rt.addExternalModule("com.ixvenor.location", BaidulocationBootstrap.class);
		rt.addExternalModule("ti.imagefactory", ImageFactoryBootstrap.class);
		rt.addExternalModule("ti.styledlabel", StyledlabelBootstrap.class);
		rt.addExternalModule("com.ixvenor.map", BaidumapBootstrap.class);
		rt.addExternalModule("com.ixvenor.sms", SendsmsBootstrap.class);
		rt.addExternalModule("com.ixvenor.weixin", ModuleWeixinAndroidBootstrap.class);
		// The runtime is handed over only after all eight bootstrap classes are added.
		KrollRuntime.init(this, rt);
		postOnCreate();
		// Module hooks run after postOnCreate, each followed by its module info; imagefactory and
		// styledlabel have no onAppCreate here and only get module info.
		PushModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("push", "com.ixvenor.push", "b8b4bf55-24b4-4595-8827-2bd4e134a81d", "1.0.0", "My module", "Alex Sample", "Specify your license", "Copyright (c) 2014 by Your Company"));
		RicheditModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("richedit", "com.ixvenor.richedit", "1a920c2d-cf89-4848-b4e5-382ddf718ca6", "1.0.2", "My module", "Alex Sample", "Specify your license", "Copyright (c) 2014 by Your Company"));
		BaidulocationModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("baidulocation", "com.ixvenor.location", "0665ae3c-f775-46e6-a195-059cfa3e7d42", "1.1.0", "My module", "Alex Sample", "Specify your license", "Copyright (c) 2014 by Your Company"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("imagefactory", "ti.imagefactory", "0aab25d7-0486-40ab-94a3-ed4f9a293414", "2.2.1", "Image Factory", "Pat Example", "Apache License, Version 2.0", "Copyright (c) 2013 by Appcelerator,  Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("styledlabel", "ti.styledlabel", "e0405808-ee07-4d00-8207-19b211dadceb", "2.0.1", "Gives you the power of HTML and CSS without the weight of a WebView.", "Chris Example", "Appcelerator Commercial License", "Copyright (c) 2010-2013 by Appcelerator, Inc."));
		BaidumapModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("baidumap", "com.ixvenor.map", "d955bb91-e34d-4e90-84cb-7ec480a43bd6", "2.0.2", "My module", "Alex Sample", "Specify your license", "Copyright (c) 2013 by Your Company"));
		SendsmsModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("sendsms", "com.ixvenor.sms", "ec0aaf05-8298-40ac-9eba-32cbc5ce5f5e", "1.0.1", "My module", "Alex Sample", "Specify your license", "Copyright (c) 2013 by Your Company"));
		// Creates and registers the Weixin client; without this call its share methods have no
		// client to send through.
		ModuleWeixinAndroidModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("module_weixin_android", "com.ixvenor.weixin", "25581bc1-cb66-4ca0-bc8a-88ab58fb9210", "1.0.0", "module_weixin_android", "Your Name", "Specify your license", "Copyright (c) 2016 by Your Company"));
	}

	/**
	 * Empty body: no custom module checks are made against the root activity.
	 */
	public void verifyCustomModules(TiRootActivity rootActivity) 
	{
	}
}
