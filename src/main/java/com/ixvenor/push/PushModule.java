/*
 * Bridges JavaScript to a push-notification service. Each constructed module records itself in a
 * static field, which getInstance returns. startService creates the shared ServiceManager and
 * starts it only when the app ships a drawable named appicon_push.
 */
package com.ixvenor.push;

import org.androidpn.client.ServiceManager;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module @Kroll.topLevel
public class PushModule extends KrollModule
{
	private static final String TAG = "PushModule";
	private static PushModule _instance;
	private static ServiceManager serviceManager = null;

	
	public PushModule()
	{
		super();
		_instance = this;
	}
	public static PushModule getInstance()
	{
		return _instance;
	}

	TiApplication thisApp = null;

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		Log.d(TAG, "inside onAppCreate");

	}
	
	
 @Kroll.method
    public int startService() {
            Log.d(TAG, "startService: push  1");
            
            // Each call replaces any earlier manager, and the new one stays assigned even when the
            // method then returns -1.
            serviceManager = new ServiceManager(getActivity(), getKrollObject());
            Log.d(TAG, "startService: push  2");
            
            int icon_id = 0;
            
            try {
            	icon_id = getActivity().getResources().getIdentifier("appicon_push", "drawable", getActivity().getPackageName());
           }
            catch (Exception ex){}
            
            // getIdentifier yields 0 for a missing resource, and a thrown lookup also leaves 0, so
            // either case skips the start and returns -1.
            if (icon_id >= 1 && serviceManager != null){
           
	            serviceManager.setNotificationIcon(icon_id);
	           
	            Log.d(TAG, "startService: push 3");
	            serviceManager.startService();
	            Log.d(TAG, "startService: push 4");

	            return 1;
            }
            return -1;
    }

	
}
