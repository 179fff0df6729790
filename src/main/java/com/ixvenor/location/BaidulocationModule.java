/*
 * Reads location fixes from one shared Baidu LocationClient and hands them to script code. The
 * static onAppCreate hook caches the telephony identifiers, then creates and configures the
 * client. The constructor registers the listener on that client and starts polling, so onAppCreate
 * must have run before any instance is built. Each fix reaches MyLocationListener, which replaces
 * dataLocation with a fresh map of strings. Once setCallback has been given a function, the
 * listener also passes that map to it. getLocation returns the map from the latest fix, and the
 * telephony getters return the values cached at app creation.
 */
package com.ixvenor.location;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

import java.util.HashMap;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class BaidulocationModule extends KrollModule
{
	private static final String TAG = "BaidulocationModule";
	
	private static String imei;
	private static String imsi; 
	private static String networkOperatorName; 
	private static String networkOperator; 
	private static String SimSerialNumber;
	
	/**
	 * Static, so every module instance shares one client; it is null until onAppCreate assigns it.
	 */
	public static LocationClient mLocationClient = null;
	
	public BDLocationListener myListener = new MyLocationListener();

	HashMap<String, String> dataLocation;

	
	KrollFunction callback;
	
	
	public BaidulocationModule()
	{
		super();
		 mLocationClient.registerLocationListener( myListener );

		 if (mLocationClient != null && !mLocationClient.isStarted()){
		      mLocationClient.start();
		 }
		 // requestLocation asks for an immediate fix in addition to the periodic scans.
		 if (mLocationClient != null && mLocationClient.isStarted()){
		      mLocationClient.requestLocation();
		   } else
		     Log.d("LocSDK3", "locClient is null or not started");

		 
	}
	
	
	public static void onAppCreate(TiApplication app)
	{
		Log.d(TAG, "inside onAppCreate");
		
		//基本信息
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE); 
		// These values are read once and kept for the process; the getters below never refresh
		// them.
		imei = tm.getDeviceId(); 
		imsi = tm.getSubscriberId(); 
		SimSerialNumber = tm.getSimSerialNumber();
		networkOperatorName = tm.getNetworkOperatorName(); 
		networkOperator = tm.getNetworkOperator();

		//初始化
		mLocationClient = new LocationClient(app);     //声明LocationClient类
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
				
	}
	
	public void start(){
		  // Starting only when not yet started lets repeated calls reuse the running client, but
		  // each call still requests one extra fix.
		  if (mLocationClient != null && !mLocationClient.isStarted()){
				//启动定位
				mLocationClient.start();
		  }
		  if (mLocationClient != null && mLocationClient.isStarted())
		    //请求定位
		    mLocationClient.requestLocation();
		   else
		     Log.d("LocSDK3", "locClient is null or not started");

	}
	public HashMap<String, String> getLocation(){
		
		// Null until the first non-null fix arrives; after that, the map from the most recent fix.
		return dataLocation;
	}
	
	public void setCallback(KrollFunction callback) {
		this.callback = callback;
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
				// City and street text are joined with no separator, and a null part appears as
				// the text null.
				dataLocation.put("address", String.valueOf(location.getCity()+location.getAddrStr()));

				Log.d("aaaaaaaaa", "recvOK4:" + location.getLatitude());

				if(callback != null){
				// The module's own Kroll object is the receiver and the map is the only argument.
				callback.call(getKrollObject(), dataLocation);
				}
			}
		    
		}
	}

	// Properties

	
	public String getImei(){
		return imei;
	}
	
	public String getImsi(){
		return imsi;
	}
	
	public String getNetworkOperatorName(){
		return networkOperatorName;
	}
	
	public String getNetworkOperator(){
		return networkOperator;
	}
	
	public String getSimSerialNumber() {
		return SimSerialNumber;
	}
	

}
