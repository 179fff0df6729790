package org.appcelerator.titanium;

import android.app.Application;

import org.appcelerator.kroll.common.Log;

/**
 * Stand-in for the Titanium runtime: the base of the app's Application. It keeps the instance,
 * the app info the subclass sets, the app's properties and the root activity once it opens.
 */
public abstract class TiApplication extends Application
{
	private static final String TAG = "TiApplication";
	private static final String APP_PROPERTIES_NAME = "titanium";

	private static TiApplication instance;
	protected ITiAppInfo appInfo;
	private TiRootActivity rootActivity;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public static TiApplication getInstance()
	{
		return instance;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	public TiProperties getAppProperties()
	{
		return new TiProperties(this, APP_PROPERTIES_NAME);
	}

	public TiRootActivity getRootActivity()
	{
		return rootActivity;
	}

	void setRootActivity(TiRootActivity activity)
	{
		rootActivity = activity;
	}

	public void postAppInfo()
	{
		Log.d(TAG, "app info set, deploy type " + appInfo.getDeployType());
	}

	public void postOnCreate()
	{
		Log.d(TAG, "application created");
	}
}
