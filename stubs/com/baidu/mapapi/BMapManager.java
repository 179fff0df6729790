package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu map SDK v2's manager. Baidu's key server is not rebuilt: like a server
 * that has no key of this app's, it refuses every key, and says so to the general listener on the
 * main thread.
 */
public class BMapManager
{
	/** The code that the general listener gets for a key that was refused. */
	public static final int PERMISSION_REFUSED = 300;

	private final Context context;
	private boolean started;

	public BMapManager(Context context)
	{
		this.context = context;
	}

	/**
	 * False without a key; else true, and the refusal of the key follows.
	 */
	public boolean init(String key, final MKGeneralListener listener)
	{
		if (key == null || key.isEmpty()) {
			return false;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				listener.onGetPermissionState(PERMISSION_REFUSED);
			}
		});
		return true;
	}

	public Context getContext()
	{
		return context;
	}

	public void start()
	{
		started = true;
	}

	public void stop()
	{
		started = false;
	}

	public boolean isStarted()
	{
		return started;
	}
}
