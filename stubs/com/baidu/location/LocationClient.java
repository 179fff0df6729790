package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK's client (the device and Baidu's server are not rebuilt):
 * it takes the fix that Android's LocationManager has for this app, from the GPS or, unless the
 * option asks for the device's sensors only, from the network; city and address come from
 * Android's Geocoder when it has them. Each registered listener gets it on requestLocation(),
 * and again every scan span while started.
 */
public class LocationClient
{
	private final Context context;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		public void run()
		{
			requestLocation();
			handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context)
	{
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option)
	{
		this.option = option;
	}

	public void start()
	{
		started = true;
		if (option.scanSpan >= 1000) {
			handler.postDelayed(scan, option.scanSpan);
		}
	}

	public void stop()
	{
		started = false;
		handler.removeCallbacks(scan);
	}

	public boolean isStarted()
	{
		return started;
	}

	public void requestLocation()
	{
		BDLocation location = currentLocation();
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation currentLocation()
	{
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		int type = BDLocation.TypeGpsLocation;
		if (fix == null && option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			type = BDLocation.TypeNetWorkLocation;
		}
		if (fix == null) {
			return null;
		}
		String city = null;
		String address = null;
		if (option.isNeedAddress && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					city = found.get(0).getLocality();
					address = found.get(0).getAddressLine(0);
				}
			} catch (IOException e) {
				// No address then; the fix itself still counts.
			}
		}
		float direction = option.needDeviceDirect ? fix.getBearing() : 0;
		return new BDLocation(fix.getLatitude(), fix.getLongitude(), direction, type, city, address);
	}
}
