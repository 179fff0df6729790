package com.baidu.mapapi.search;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK v2's search (Baidu's search server is not rebuilt): it answers
 * from the input, on the main thread as the real one does. A reverse geocode asks Android's
 * Geocoder; a route search gives one plan, straight from the start node to the end node.
 */
public class MKSearch
{
	/** The error code of a search that found nothing. */
	public static final int RESULT_NOT_FOUND = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private BMapManager manager;
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}

	public void drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end)
	{
		final boolean found = hasPoints(start, end);
		handler.post(new Runnable() {
			public void run()
			{
				listener.onGetDrivingRouteResult(found ? new MKDrivingRouteResult(start, end) : null, found ? 0 : RESULT_NOT_FOUND);
			}
		});
	}

	public void transitSearch(String city, final MKPlanNode start, final MKPlanNode end)
	{
		final boolean found = hasPoints(start, end);
		handler.post(new Runnable() {
			public void run()
			{
				listener.onGetTransitRouteResult(found ? new MKTransitRouteResult(start, end) : null, found ? 0 : RESULT_NOT_FOUND);
			}
		});
	}

	public void walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end)
	{
		final boolean found = hasPoints(start, end);
		handler.post(new Runnable() {
			public void run()
			{
				listener.onGetWalkingRouteResult(found ? new MKWalkingRouteResult(start, end) : null, found ? 0 : RESULT_NOT_FOUND);
			}
		});
	}

	public void reverseGeocode(GeoPoint point)
	{
		MKAddrInfo info = null;
		try {
			List<Address> found = new Geocoder(manager.getContext()).getFromLocation(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, 1);
			if (found != null && !found.isEmpty()) {
				info = new MKAddrInfo();
				info.addressComponents = new MKGeocoderAddressComponent();
				info.addressComponents.city = found.get(0).getLocality();
			}
		} catch (IOException e) {
			// Nothing found, as with an empty answer.
		}
		final MKAddrInfo answer = info;
		handler.post(new Runnable() {
			public void run()
			{
				listener.onGetAddrResult(answer, (answer == null) ? RESULT_NOT_FOUND : 0);
			}
		});
	}

	private static boolean hasPoints(MKPlanNode start, MKPlanNode end)
	{
		return start != null && end != null && start.pt != null && end.pt != null;
	}
}
