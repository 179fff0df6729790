/*
 * A Titanium view proxy that runs a Baidu LocationClient held in its own instance field and keeps
 * the latest fix for script code. Creating the view builds, configures and starts a new client
 * wired to MyLocationListener. On each fix, that listener replaces dataLocation with a fresh map
 * of strings. The beginLocation methods restart or prompt that client, and getLocation returns the
 * stored map. No callback is fired, so callers must poll. Before any view exists mLocationClient
 * is null and both beginLocation methods do nothing.
 */
package com.ixvenor.location;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.view.TiUIView;

public class LocationProxy extends TiViewProxy
{
	private static final String TAG = "LocationProxy";
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	HashMap<String, String> dataLocation;

	
	@Override
	public TiUIView createView(Activity activity)
	{
	     TiUIView view = new LocationView(this);
	     return view;
	 }

	
	@Override
	public void handleCreationDict(KrollDict options)
	{
		super.handleCreationDict(options);

		// Only a message entry is acted on, and then only logged; all creation properties still go
		// through the superclass handling first.
		if (options.containsKey("message")) {
			Log.d(TAG, "example created with message: " + options.get("message"));
		}
	}

	
	private class LocationView extends TiUIView
	{	
		
		public LocationView(TiViewProxy proxy)
		{
			super(proxy);
			// The client is built on the application context rather than on the activity passed to
			// createView.
			TiApplication appContext = TiApplication.getInstance();
			// Each new view replaces mLocationClient with a fresh client and registers the
			// listener on it; the client of an earlier view stops polling.
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
			mLocationClient = new LocationClient(appContext);      //声明LocationClient类
			mLocationClient.registerLocationListener( myListener );    //注册监听函数
			
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);                 // 打开gps
			option.setLocationMode(LocationMode.Device_Sensors);
			option.setCoorType("bd09ll");           // 设置坐标类型
			option.setScanSpan(5000);                //设置发起定位请求的间隔时间为5000ms
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);

			option.disableCache(true);
			option.setPriority(1);
			mLocationClient.setLocOption(option);

			// The null checks always pass here because the client was just created, and start runs
			// because a fresh client is not yet started.
			if (mLocationClient != null && !mLocationClient.isStarted()){
		      mLocationClient.start();
			}

			if (mLocationClient != null && mLocationClient.isStarted())
		      mLocationClient.requestLocation();
		  else
		     Log.d("LocSDK3", "locClient is null or not started");

		}

		@Override
		public void processProperties(KrollDict d)
		{
			super.processProperties(d);

			
		}
	}

	
	public void beginLocation(){
		  // Does nothing until a view has created the client; unlike the module's start method, it
		  // logs nothing when the client is missing.
		  if (mLocationClient != null && !mLocationClient.isStarted()){
			//启动定位
			mLocationClient.start();
		  }
		  if (mLocationClient != null && mLocationClient.isStarted())
		    //请求定位
		    mLocationClient.requestLocation();
	}
	
	public HashMap<String, String> getLocation(){
		
		// Null until a fix arrives; the listener replaces the map rather than changing it in
		// place.
		return dataLocation;
	}

	
	public void beginLocation(int locationMode){
		  // Options apply only while the client is stopped. A new view starts its client
		  // immediately, so beginLocation(0) right after view creation skips this block. It keeps
		  // Device_Sensors mode and only requests a fix.
		  if (mLocationClient != null && !mLocationClient.isStarted()){
				//启动定位
			  LocationClientOption option = new LocationClientOption();
			  option.setOpenGps(true);                 // 打开gps
			  LocationMode tempMode = LocationMode.Device_Sensors;
				// 0 selects Hight_Accuracy and 1 selects Device_Sensors; any other value leaves
				// the Device_Sensors default.
				switch(locationMode){
				case 0:
					tempMode = LocationMode.Hight_Accuracy;
					break;
				case 1:
					tempMode = LocationMode.Device_Sensors;
					break;
				}
			  option.setLocationMode(tempMode);
			  option.setCoorType("bd09ll");           // 设置坐标类型
			  option.setScanSpan(5000);                //设置发起定位请求的间隔时间为5000ms
			  option.setIsNeedAddress(true);
			  option.setNeedDeviceDirect(true);
			  option.disableCache(true);
			  option.setPriority(1);
			  mLocationClient.setLocOption(option);
			  mLocationClient.start();
		  }
		  if (mLocationClient != null && mLocationClient.isStarted())
		    //请求定位
		    mLocationClient.requestLocation();
	}

	
	public class MyLocationListener implements BDLocationListener
	{

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			//接收位置的逻辑代码
			Log.d("aaaaaaaaa", "recvOK1");
			
			if (location != null)
			{
				Log.d("aaaaaaaaa", "recvOK2:" + location.getLocType());
				Log.d("aaaaaaaaa", "recvOK3:" + location.getCity() + location.getAddrStr());

				//创建位置对象
				dataLocation = new HashMap<String, String>();
				dataLocation.put("latitude", String.valueOf(location.getLatitude()));
				dataLocation.put("longitude", String.valueOf(location.getLongitude()));
				dataLocation.put("derect", String.valueOf(location.getDerect()));
				dataLocation.put("loctype", String.valueOf(location.getLocType()));
				// City and street are joined with no separator, and a null part becomes the text
				// null.
				dataLocation.put("address", String.valueOf(location.getCity()+location.getAddrStr()));
				Log.d("aaaaaaaaa", "recvOK4:" + location.getLatitude());
			}
		    
		}
	}

}
