/*
 * Holds the Baidu map manager and map view for the app and ties them to Titanium activity
 * lifecycle events. onAppCreate stores the application, and each constructor stores itself as the
 * static instance. MyGeneralListener uses both to show toasts and to record in m_bKeyRight whether
 * the map key was accepted. Code elsewhere supplies the manager and view through the setters.
 * onResume starts the manager and shows and resumes the view, onPause stops and hides them, and
 * onDestroy destroys the view; each handler skips a null manager or view.
 */
package com.ixvenor.map;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.MapView;

import org.appcelerator.kroll.KrollEventCallback;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class BaidumapModule extends KrollModule
{
	private static final String TAG = "BaidumapModule";
	/**
	 * Overwritten by every constructor call, so getInstance returns the most recently built
	 * module, or null before any is built.
	 */
	private static BaidumapModule _instance = null;

	
	private static TiApplication application  = null;
	private BMapManager mBMapMan = null;
	private MapView mMapView = null;
	public boolean m_bKeyRight = true;	// 授权Key正确，验证通过

	public BaidumapModule()
	{
		super();
		_instance = this;
	}

	public static BaidumapModule getInstance(){
		return _instance;
	}
	
	public BMapManager getmBMapMan(){
		return mBMapMan;
	}
	
	public void setmBMapMan(BMapManager map){
		mBMapMan = map;
	}
	
	public MapView getmMapView() {
		return mMapView;
	}
    
    public void setmMapView(MapView map) {
    	mMapView = map;
    }
    
	/**
	 * Its callbacks use application and getInstance(), so onAppCreate and module construction must
	 * both have run first.
	 */
	static class MyGeneralListener implements MKGeneralListener {
		
		@Override
		public void onGetNetworkState(int iError) {
			// 2: network connection error, 3: invalid network data
			if (iError == 2) {
				Toast.makeText(application.getApplicationContext(), "您的网络出错啦！",
					Toast.LENGTH_LONG).show();
			}
			else if (iError == 3) {
				Toast.makeText(application.getApplicationContext(), "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}
		
		@Override
		public void onGetPermissionState(int iError) {
			// Zero is the success code; any other value clears m_bKeyRight and puts the code into
			// the message.
			if (iError != 0) {
				Toast.makeText(application.getApplicationContext(), "请在 输入正确的授权Key,并检查您的网络连接是否正常！error: "+iError, Toast.LENGTH_LONG).show();
				getInstance().m_bKeyRight = false;
			}
			else{
				getInstance().m_bKeyRight = true;
				Toast.makeText(application.getApplicationContext(), "key认证成功", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public static void onAppCreate(TiApplication app)
	{
		Log.d(TAG, "inside onAppCreate");
		application = app;
		
    	
	}
	
	//界面关闭
	@Override
	public void onDestroy(Activity activity) {
		// The view is destroyed before the superclass handler runs; this handler leaves the
		// manager untouched.
		if (mMapView != null) {
			mMapView.destroy();
		}
		Log.d(TAG, "---------------onDestroy");
		super.onDestroy(activity);
	}

	@Override
	public void onResume(Activity activity) {
		// Starting here and stopping in onPause keeps the manager running only between a resume
		// and the next pause.
		if (mBMapMan != null) {
			mBMapMan.start();
		}
		if (mMapView != null) {
			mMapView.setVisibility(View.VISIBLE);
			mMapView.onResume();
		}
		Log.d(TAG, "---------------onResume");
		super.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		if (mBMapMan != null) {
			mBMapMan.stop();
		}
		if (mMapView != null) {
			mMapView.setVisibility(View.INVISIBLE);
			mMapView.onPause();
		}
		Log.d(TAG, "---------------onPause");
		super.onPause(activity);
	}
	

	
	public class MyEventCallback implements KrollEventCallback{
		
		@Override
		public void call(Object obj){ 
			Log.d(TAG, "recv Event canClose"); 
			// skips this module's own onPause handling
			BaidumapModule.super.onPause((Activity) obj);
		} 
  }

}
