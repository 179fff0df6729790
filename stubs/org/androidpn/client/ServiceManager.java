package org.androidpn.client;

import android.content.Context;
import android.util.Log;

import org.appcelerator.kroll.KrollObject;

/**
 * Stand-in for the androidpn push client's ServiceManager. The push server and the client that
 * talks to it are not rebuilt: this keeps the notification icon and whether it was started.
 * The server's address is a setting (system property androidpn.xmppHost, this machine
 * by default); nothing connects to it here.
 */
public final class ServiceManager
{
	private static ServiceManager lastCreated;

	private final String xmppHost = System.getProperty("androidpn.xmppHost", "127.0.0.1");
	private int notificationIcon;
	private boolean started;

	public ServiceManager(Context context, KrollObject krollObject)
	{
		lastCreated = this;
	}

	public static ServiceManager getLastCreated()
	{
		return lastCreated;
	}

	public void setNotificationIcon(int iconId)
	{
		notificationIcon = iconId;
	}

	public int getNotificationIcon()
	{
		return notificationIcon;
	}

	public void startService()
	{
		started = true;
		Log.d("ServiceManager", "push client started for " + xmppHost + "; no server is reached from this stand-in");
	}

	public boolean isStarted()
	{
		return started;
	}
}
