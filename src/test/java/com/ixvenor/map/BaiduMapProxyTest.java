/*
 * Exercises the map proxy against the MapView held by its module. The tests cover overlays from
 * marks, texts, shapes and route searches, along with zoom, centre, marker taps and events. They
 * also cover deleting shapes by id and hiding or showing the map as the activity pauses and
 * resumes. Searches and city lookups finish on the main looper, so idle runs before their results
 * are checked.
 */
package com.ixvenor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixvenor.zstx.Device;
import com.ixvenor.zstx.ZstxActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapProxyTest {
	private final List<String> events = new ArrayList<>();
	/**
	 * Fields are set per test instance, so each test opens its own activity; app is kept so the
	 * lifecycle test can pause and resume it.
	 */
	private final ActivityController<ZstxActivity> app = Robolectric.buildActivity(ZstxActivity.class).setup();
	private final BaidumapModule module = new BaidumapModule();

	private BaiduMapProxy createMap() {
		// Every map starts at 39.915, 116.404 with zoom controls and zoom 13.
		KrollDict options = new KrollDict();
		options.put("zoomControls", true);
		options.put("latitude", "39.915");
		options.put("longitude", "116.404");
		options.put("initZoom", "13");
		BaiduMapProxy proxy = new BaiduMapProxy();
		proxy.handleCreationArgs(module, new Object[] { options });
		proxy.getOrCreateView();
		for (String event : new String[] { "moveDone", "getCityNameOK", "canClose" }) {
			// Payloads are read as maps for their cityName. A null payload records the bare name,
			// as moveDone and canClose do in the expected list.
			proxy.addEventListener(event, data -> events.add(event + (data == null ? "" : " " + ((Map) data).get("cityName"))));
		}
		return proxy;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void drawsMarksTextsRoutesAndFindsTheCity() {
		BaiduMapProxy proxy = createMap();
		MapView map = module.getmMapView();
		// A fresh map holds a single overlay; assertRoute shows it is the MyLocationOverlay.
		assertEquals(1, map.getOverlays().size());
		assertEquals(13f, map.getController().getZoomLevel(), 0);

		proxy.mark1(39.9, 116.4, "icon_geo");
		proxy.mark1(39.91, 116.41, "icon_geo");
		proxy.mark(39.92, 116.42, "icon_geo", "here");
		proxy.mark(39.93, 116.43, "e1", "there");
		proxy.text("FF0000", "FFFFFF80", 14, "hello", "116.40", "39.90");
		proxy.myLocation("39.95", "116.45", 1);
		// These six calls add only three overlays to the one already there, and the text overlay
		// is last.
		assertEquals(4, map.getOverlays().size());
		assertTrue(map.getOverlays().get(3) instanceof TextOverlay);
		assertEquals(39.95, proxy.getLocationLa(), 0);
		// myLocation recentres the map. The centre is held in microdegrees, so 39.95 reads as
		// 39950000.
		assertEquals(39950000, map.getController().getCenter().getLatitudeE6());
		// A tap at the second mark's point shows that mark's popInfo.
		proxy.itemOverlay.onTap(new GeoPoint((int) (39.93 * 1e6), (int) (116.43 * 1e6)), map);
		assertEquals("there", ShadowToast.getTextOfLatestToast());

		proxy.clear();
		// clear removes every overlay, the location overlay included.
		assertEquals(0, map.getOverlays().size());
		// Marks, texts and shapes after clear or a route show on the map.
		markTextAndShape(proxy);
		assertEquals(3, map.getOverlays().size());

		proxy.driveSearch("Beijing", 39.90, 116.40, "Beijing", 40.00, 116.50);
		// The route is centred on its start, so 39.90 reads as 39900000.
		assertRoute(map, RouteOverlay.class, 12);
		assertEquals(39900000, map.getController().getCenter().getLatitudeE6());
		proxy.transitSearch("Beijing", 39.90, 116.40, 40.30, 116.50);
		assertRoute(map, TransitOverlay.class, 10);
		proxy.walkingSearch("Beijing", 39.90, 116.40, "Beijing", 39.92, 116.41);
		assertRoute(map, RouteOverlay.class, 15);
		markTextAndShape(proxy);
		// After a route, the three calls add three overlays to the route's two, making five.
		assertEquals(5, map.getOverlays().size());

		Device.answerGeocoder("Beijing", "1 Chang'an Avenue");
		proxy.getCityName(39.915, 116.404);
		idle();
		proxy.close();
		// Events arrive in call order. getCityNameOK carries the city that was given to the
		// geocoder.
		assertEquals("[moveDone, moveDone, moveDone, moveDone, moveDone, moveDone, getCityNameOK Beijing, canClose]", events.toString());
	}

	private static void markTextAndShape(BaiduMapProxy proxy) {
		proxy.mark(39.92, 116.42, "icon_geo", "here");
		proxy.text("FF0000", "FFFFFF80", 14, "hello", "116.40", "39.90");
		proxy.palace("00FF00", 1, "116.40,39.90", 500, 2);
	}

	/** Only the location overlay and the route's overlay stay, and the map zooms to the route. */
	private static void assertRoute(MapView map, Class<?> overlay, float zoom) {
		idle();
		assertEquals(2, map.getOverlays().size());
		assertTrue(map.getOverlays().get(0) instanceof MyLocationOverlay);
		assertEquals(overlay, map.getOverlays().get(1).getClass());
		assertEquals(zoom, map.getController().getZoomLevel(), 0);
	}

	@Test
	public void shapesAreDrawnAndDeletedByIdAndLifecyclePassesOn() {
		BaiduMapProxy proxy = createMap();
		MapView map = module.getmMapView();
		idle();
		// Baidu's key server is not reached from here, so the key counts as refused.
		assertFalse(module.m_bKeyRight);

		// Deleting an id that was never drawn passes without error.
		proxy.deletePalace(1);
		long circle = proxy.palace("00FF00", 1, "116.40,39.90", 500, 2);
		long line = proxy.palace("0000FF80", 3, "116.40,39.90#116.50,40.00", 0, 3);
		// A point list that cannot be parsed makes palace return 0.
		assertEquals(0, proxy.palace("0000FF", 2, "116.4,not a number", 0, 1));
		proxy.deletePalace(circle);
		assertNull(proxy.palaceOverlay.getGraphic(circle));
		assertNotNull(proxy.palaceOverlay.getGraphic(line));
		// Two overlays remain: the location overlay and the one holding the remaining line.
		assertEquals(2, map.getOverlays().size());
		assertEquals(39933333, map.getController().getCenter().getLatitudeE6());

		// Pausing the activity hides the map view and stops the map manager; resuming shows it and
		// starts the manager again.
		app.pause();
		assertEquals(View.INVISIBLE, map.getVisibility());
		assertFalse(module.getmBMapMan().isStarted());
		app.resume();
		assertEquals(View.VISIBLE, map.getVisibility());
		assertTrue(module.getmBMapMan().isStarted());
	}

	@Test
	public void nothingFoundGivesNoCityAndNoRoute() {
		// Before its view exists the map takes no location and does not move.
		new BaiduMapProxy().myLocation("39.9", "116.4", 1);
		new BaiduMapProxy().moveTo("39.9", "116.4");
		BaiduMapProxy proxy = createMap();
		// Coordinates 0,0 bring no city, so getCityNameOK never fires.
		proxy.getCityName(0, 0);
		// An unknown marker name adds nothing to the map.
		proxy.mark(39.9, 116.4, "no_such_marker", "lost");
		// Non-numeric coordinates leave the stored latitude at 0.
		proxy.myLocation("north", "east", 1);
		idle();
		assertEquals(1, module.getmMapView().getOverlays().size());
		assertEquals(0, proxy.getLocationLa(), 0);
		assertTrue(events.isEmpty());
	}
}
