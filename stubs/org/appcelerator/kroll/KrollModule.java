package org.appcelerator.kroll;

import android.app.Activity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.titanium.TiRootActivity;

/**
 * Stand-in for the Titanium runtime: a native module. It keeps the module infos the application
 * adds, one a module id, and gets the lifecycle of the root activity it was made on.
 */
public class KrollModule extends KrollProxy
{
	private static final Map<String, KrollModuleInfo> customModuleInfos = new LinkedHashMap<>();

	public KrollModule()
	{
		super();
		if (getActivity() instanceof TiRootActivity) {
			((TiRootActivity) getActivity()).addOnLifecycleEventListener(this);
		}
	}

	public static void addCustomModuleInfo(KrollModuleInfo info)
	{
		customModuleInfos.put(info.getId(), info);
	}

	public static Collection<KrollModuleInfo> getCustomModuleInfoList()
	{
		return customModuleInfos.values();
	}

	public void onResume(Activity activity)
	{
	}

	public void onPause(Activity activity)
	{
	}

	public void onDestroy(Activity activity)
	{
	}
}
