package org.appcelerator.kroll;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.appcelerator.titanium.TiApplication;

/**
 * Stand-in for the Titanium runtime: a native object that scripts reach. It keeps its properties,
 * takes the creation arguments as the runtime hands them, knows the activity it was made on and
 * calls its listeners when an event fires (from any thread).
 */
public class KrollProxy
{
	protected final KrollDict properties = new KrollDict();
	private final Map<String, List<KrollEventCallback>> listeners = new ConcurrentHashMap<>();
	private final KrollObject krollObject = new KrollObject();
	private KrollModule createdInModule;
	private Activity activity;

	public KrollProxy()
	{
		TiApplication app = TiApplication.getInstance();
		activity = (app == null) ? null : app.getRootActivity();
	}

	/**
	 * What the runtime does for Module.createX(dict): remembers the module and hands the dict on.
	 */
	public void handleCreationArgs(KrollModule createdInModule, Object[] args)
	{
		this.createdInModule = createdInModule;
		if (args.length > 0 && args[0] instanceof KrollDict) {
			handleCreationDict((KrollDict) args[0]);
		}
	}

	public void handleCreationDict(KrollDict options)
	{
		properties.putAll(options);
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	public Activity getActivity()
	{
		return activity;
	}

	public KrollModule getCreatedInModule()
	{
		return createdInModule;
	}

	public KrollObject getKrollObject()
	{
		return krollObject;
	}

	public void addEventListener(String eventName, KrollEventCallback listener)
	{
		listeners.computeIfAbsent(eventName, k -> new CopyOnWriteArrayList<>()).add(listener);
	}

	/**
	 * Calls each listener of the event with the data; false when it has none.
	 */
	public boolean fireEvent(String eventName, Object data)
	{
		List<KrollEventCallback> eventListeners = listeners.get(eventName);
		if (eventListeners == null) {
			return false;
		}
		for (KrollEventCallback listener : eventListeners) {
			listener.call(data);
		}
		return true;
	}
}
