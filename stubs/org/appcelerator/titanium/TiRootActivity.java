package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * Stand-in for the Titanium runtime: the launcher activity. It becomes the app's root activity,
 * reads app.js through the asset helper (there is no script engine here to run it) and passes
 * its lifecycle on to the modules made on it.
 */
public class TiRootActivity extends Activity
{
	private static final String TAG = "TiRootActivity";
	private final List<KrollModule> lifecycleListeners = new CopyOnWriteArrayList<>();
	private String appScript;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication.getInstance().setRootActivity(this);
		appScript = KrollAssetHelper.readAsset("app.js");
		Log.d(TAG, "app.js read: " + (appScript == null ? "none" : appScript.length() + " chars"));
	}

	public String getAppScript()
	{
		return appScript;
	}

	public void addOnLifecycleEventListener(KrollModule module)
	{
		lifecycleListeners.add(module);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		for (KrollModule module : lifecycleListeners) {
			module.onResume(this);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		for (KrollModule module : lifecycleListeners) {
			module.onPause(this);
		}
	}

	@Override
	protected void onDestroy()
	{
		for (KrollModule module : lifecycleListeners) {
			module.onDestroy(this);
		}
		super.onDestroy();
	}
}
