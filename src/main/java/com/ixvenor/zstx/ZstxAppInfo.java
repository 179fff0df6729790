/*
 * Answers Titanium's queries about the app's identity, version, publisher, deploy type and display
 * options with fixed values. Nothing is read at runtime, and the TiApplication passed to the
 * constructor is ignored. ZstxApplication creates it during onCreate.
 */
package com.ixvenor.zstx;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class ZstxAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	public ZstxAppInfo(TiApplication app) {
	}

	/**
	 * Production deploy type, fixed regardless of how the build was made.
	 */
	public String getDeployType() {
		return "production";
	}

	public String getId() {
		return "com.ixvenor.zstx";
	}

	public String getName() {
		return "zstx";
	}

	public String getVersion() {
		return "2.5.3";
	}

	public String getPublisher() {
		return "examplesoft";
	}

	public String getUrl() {
		return "http://www.examplesoft.example";
	}

	public String getCopyright() {
		return "2014 by examplesoft";
	}

	public String getDescription() {
		return "not specified";
	}

	public String getIcon() {
		return "appicon.png";
	}

	public boolean isAnalyticsEnabled() {
		return false;
	}

	public String getGUID() {
		return "b55d4028-f579-4120-9666-f39bfd7c0479";
	}

	public boolean isFullscreen() {
		return false;
	}

	public String getBuildType() {
		return "";
	}
}
