/*
 * Puts a Robolectric device into known states for the app's location, SMS and MMS code. Location
 * fixes go to the shadow LocationManager, and DeviceGeocoder answers with whatever answerGeocoder
 * last gave, but only inside the same application. addMmsApn sets the SIM operator and backs the
 * telephony provider with an in-memory carriers table holding a matching row. MmsCentre is a
 * loopback HTTP server that queues each body posted to /mms.
 */
package com.ixvenor.zstx;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part, for the tests and the example: location fixes, the geocoder's answers, the
 * SMS service, the carrier's APN table and an MMS centre on this machine.
 */
public final class Device {
	/** The device's geocoder: it answers every point with the addresses given in this test. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Shared statically by every shadow instance and answerGeocoder; empty until that call.
		 */
		static List<Address> addresses = Collections.emptyList();
		/**
		 * The application answerGeocoder ran in. Robolectric makes a new application for each
		 * test, so a value left over from an earlier test no longer matches, and lookups answer
		 * empty.
		 */
		static Context givenIn;

		@Implementation
		protected static boolean isPresent() {
			// Callers that check isPresent first go on to query the geocoder.
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			List<Address> found = (givenIn == context()) ? addresses : Collections.<Address>emptyList();
			// The list is capped at maxResults: with one address and maxResults 1 it returns that
			// address, and with maxResults 0 it returns an empty list.
			return found.subList(0, Math.min(maxResults, found.size()));
		}
	}

	/** Android's APN table, with the columns that the MMS settings are read from. */
	static class ApnTable extends ContentProvider {
		/**
		 * SQLiteDatabase.create(null) opens an in-memory database, so the table lasts only as long
		 * as this provider object.
		 */
		final SQLiteDatabase db = SQLiteDatabase.create(null);

		ApnTable() {
			db.execSQL("CREATE TABLE carriers (numeric TEXT, type TEXT, mmsc TEXT, mmsproxy TEXT, mmsport TEXT)");
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The URI is ignored, so every telephony URI reads the carriers table, with the
			// resolver's projection, selection and order passed to SQLite.
			return db.query("carriers", projection, selection, args, null, null, order);
		}

		public Uri insert(Uri uri, ContentValues values) {
			// Returns the URI it was given, which is null when addMmsApn calls it directly.
			db.insert("carriers", null, values);
			return uri;
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** An MMS centre on this machine that keeps the body of every post. */
	public static final class MmsCentre implements AutoCloseable {
		public final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
		private final HttpServer server;

		public MmsCentre() throws IOException {
			// Port 0 lets the system choose a free port, and url() reads the chosen port back.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/mms", exchange -> {
				received.add(exchange.getRequestBody().readAllBytes());
				// A length of -1 sends the 200 with no response body.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			});
			server.start();
		}

		public String url() {
			return "http://127.0.0.1:" + server.getAddress().getPort() + "/mms";
		}

		public void close() {
			// Stops at once, with no wait for exchanges still in progress.
			server.stop(0);
		}
	}

	public static void giveFix(String provider, double latitude, double longitude, float bearing) {
		Location fix = new Location(provider);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setBearing(bearing);
		fix.setTime(System.currentTimeMillis());
		// The shadow records the fix as the provider's last known location and hands it to that
		// provider's listeners.
		shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	public static void answerGeocoder(String city, String addressLine) {
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		address.setAddressLine(0, addressLine);
		DeviceGeocoder.addresses = Collections.singletonList(address);
		// addresses and givenIn are set together: getFromLocation ignores addresses unless givenIn
		// is the current application.
		DeviceGeocoder.givenIn = context();
	}

	public static void enableSms() {
		// The binder registered next is looked up afresh, not taken from a handle cached earlier.
		TelephonyManager.disableServiceHandleCaching();
		// A null proxy answers every ISms call with a default value (null, zero or false).
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createNullProxy(ISms.class));
	}

	/** Puts the SIM on the carrier with this operator code, with an MMS APN for it. */
	public static void addMmsApn(String numeric, String mmsc) {
		// The operator code matches the numeric column of the row inserted below, which ties the
		// SIM to that APN.
		shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(numeric);
		ApnTable table = new ApnTable();
		// content URIs with the telephony authority now resolve to this table.
		ShadowContentResolver.registerProviderInternal("telephony", table);
		ContentValues apn = new ContentValues();
		apn.put("numeric", numeric);
		apn.put("type", "default,supl,mms");
		apn.put("mmsc", mmsc);
		table.insert(null, apn);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
