/*
 * Checks the location module and proxy against positions supplied through Device. A GPS fix
 * reaches the module's getLocation and its callback with the geocoded address. The proxy locates
 * only once it has a view, and a view built again stops the previous client. A network-only fix
 * reports nothing at all.
 */
package com.ixvenor.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.location.LocationManager;

import com.baidu.location.LocationClient;
import com.ixvenor.zstx.Device;
import com.ixvenor.zstx.ZstxActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	/**
	 * Collects each map that a callback receives, so the tests can count the calls and compare the
	 * payload.
	 */
	private final List<HashMap> calls = new ArrayList<>();

	@Before
	public void openApp() {
		// Each test opens the app first, so modules and proxies run inside a live application.
		Robolectric.buildActivity(ZstxActivity.class).setup();
	}

	@Test
	public void moduleHandsTheFixToGetLocationAndTheCallback() {
		Device.giveFix(LocationManager.GPS_PROVIDER, 39.915, 116.404, 90f);
		Device.answerGeocoder("Beijing", "1 Chang'an Avenue");
		BaidulocationModule module = new BaidulocationModule();
		// The lambda returns add's boolean as the callback's result.
		module.setCallback((krollObject, args) -> calls.add(args));

		module.start();

		HashMap<String, String> location = module.getLocation();
		assertEquals("39.915", location.get("latitude"));
		assertEquals("116.404", location.get("longitude"));
		// The bearing 90f comes back as the string "90.0" under the key "derect".
		assertEquals("90.0", location.get("derect"));
		assertEquals("61", location.get("loctype"));
		// City and street are joined with no separator between them.
		assertEquals("Beijing1 Chang'an Avenue", location.get("address"));
		assertEquals(1, calls.size());
		assertEquals(location, calls.get(0));
	}

	@Test
	public void proxyLocatesFromItsViewOnBeginLocation() {
		LocationProxy proxy = new LocationProxy();
		proxy.beginLocation(0);
		// No view exists yet, so the proxy has no client and its location stays null.
		assertNull(proxy.getLocation());

		proxy.getOrCreateView();
		// A new view of the proxy stops the client of the one before.
		LocationClient first = proxy.mLocationClient;
		proxy.createView(proxy.getActivity());
		assertFalse(first.isStarted());
		Device.giveFix(LocationManager.GPS_PROVIDER, 31.23, 121.47, 0f);
		proxy.beginLocation(0);

		assertEquals("31.23", proxy.getLocation().get("latitude"));
		// This test sets no geocoder answer, so both address parts are null and join as
		// "nullnull".
		assertEquals("nullnull", proxy.getLocation().get("address"));
	}

	@Test
	public void withoutAFixNothingIsReported() {
		// The module and the proxy ask the device's sensors alone: a network fix does not count.
		Device.giveFix(LocationManager.NETWORK_PROVIDER, 22.54, 114.06, 0f);
		BaidulocationModule module = new BaidulocationModule();
		module.setCallback((krollObject, args) -> calls.add(args));
		module.start();
		LocationProxy proxy = new LocationProxy();
		proxy.getOrCreateView();
		// The call without an argument is checked as well; neither the module nor the proxy
		// reports anything.
		proxy.beginLocation();

		assertNull(module.getLocation());
		assertNull(proxy.getLocation());
		assertEquals(0, calls.size());
	}
}
