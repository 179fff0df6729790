/*
 * Drives the app's modules under Robolectric. start reports what the V8 runtime bootstrapped and
 * which custom modules are registered, then opens the main activity. run works through push, rich
 * edit, location, map, SMS and MMS, and weixin in that order, reading its input through arg and
 * point. create builds each proxy from options and forces its native view, so later calls have a
 * view to work on. Results posted to the main looper appear only after idle drains it, so idle
 * follows every call whose answer arrives later.
 */
package com.ixvenor.zstx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.ixvenor.location.BaidulocationModule;
import com.ixvenor.location.LocationProxy;
import com.ixvenor.map.BaiduMapProxy;
import com.ixvenor.map.BaidumapModule;
import com.ixvenor.push.PushModule;
import com.ixvenor.richedit.RichEditProxy;
import com.ixvenor.richedit.RicheditModule;
import com.ixvenor.sms.SMSProxy;
import com.ixvenor.sms.SendsmsModule;
import com.ixvenor.weixin.ModuleWeixinAndroidModule;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Starts the app as Android does (Robolectric, the app from the manifest) and, in run, does the
 * part of its scripts: it creates the real modules and proxies and calls their methods with the
 * input given as -D properties, printing what comes back and the events that fire. What the
 * device would give (a fix, the geocoder's city, the SMS radio, the carrier's MMS settings and an
 * MMS centre on this machine) comes from Device.
 */
@RunWith(RobolectricTestRunner.class)
public class ZstxExample {
	/**
	 * Fails fast with an IllegalArgumentException that names the -D flag when the property is
	 * absent; an empty value is returned unchanged.
	 */
	private static String arg(String name) {
		String value = System.getProperty(name);
		if (value == null) {
			throw new IllegalArgumentException("missing -D" + name + "=...");
		}
		return value;
	}

	/**
	 * Splits "lat,lon" on commas. For example, -Dfix=39.915,116.404 gives {39.915, 116.404}. Text
	 * after a second comma is ignored. A value with no comma throws
	 * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
	 */
	private static double[] point(String name) {
		String[] latLon = arg(name).split(",");
		return new double[] { Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]) };
	}

	/**
	 * Adds one printing listener per name. Each lambda captures its own loop variable, so it
	 * labels its own event, and a null payload prints the name alone.
	 */
	private static void listen(KrollProxy proxy, String... events) {
		for (String event : events) {
			proxy.addEventListener(event, data -> System.out.println("  event " + event + (data == null ? "" : " " + data)));
		}
	}

	/**
	 * Passes options as the single creation argument, then builds the view at once so view-bound
	 * methods work right away. module may be null for proxies that take none. The same proxy comes
	 * back, typed as given.
	 */
	private static <T extends TiViewProxy> T create(T proxy, KrollModule module, KrollDict options) {
		proxy.handleCreationArgs(module, new Object[] { options });
		proxy.getOrCreateView();
		return proxy;
	}

	/**
	 * Runs every task queued on the main looper. Pending-intent receivers, route searches and city
	 * lookups report only once this has run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		// The first test only inspects startup and calls none of the modules' methods.
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		// The cast to V8Runtime exposes its external-module map, whose values are classes, hence
		// the cast in the print.
		for (Map.Entry<String, ?> module : ((V8Runtime) KrollRuntime.getInstance()).getExternalModules().entrySet()) {
			System.out.println("  bootstrap " + module.getKey() + " -> " + ((Class<?>) module.getValue()).getName());
		}
		for (KrollModuleInfo info : KrollModule.getCustomModuleInfoList()) {
			System.out.println("  module " + info.getName() + " " + info.getId() + " " + info.getVersion());
		}
		// setup() takes the activity through create, start and resume.
		ZstxActivity activity = Robolectric.buildActivity(ZstxActivity.class).setup().get();
		System.out.println("activity: " + activity.getClass().getName() + " opened; app.js through AssetCryptImpl: "
				+ activity.getAppScript().length() + " chars (encrypted, nothing decoded)");
	}

	@Test
	public void run() throws Exception {
		// The activity is set up before anything else; its resources supply the drawable for the
		// image file below.
		Activity activity = Robolectric.buildActivity(ZstxActivity.class).setup().get();

		System.out.println("push:");
		System.out.println("  startService() = " + new PushModule().startService());
		// The push ExampleProxy takes no module and empty options; only its layout arrangement is
		// printed.
		TiViewProxy example = create(new com.ixvenor.push.ExampleProxy(), null, new KrollDict());
		System.out.println("  ExampleProxy view: " + ((TiCompositeLayout) example.getOrCreateView().getNativeView()).getArrangement());

		System.out.println("richedit:");
		String token = arg("token");
		String imageToken = arg("imagetoken");
		File images = Files.createTempDirectory("zstx").toFile();
		// Drops the first character and reads the rest as the photo's number. For example,
		// -Dimagetoken=i0000000007 gives 7, which names tempimg7.jpg and is passed as -7 to
		// insertExpression.
		int imageNumber = Integer.parseInt(imageToken.substring(1));
		try (FileOutputStream out = new FileOutputStream(new File(images, "tempimg" + imageNumber + ".jpg"))) {
			// The drawable is found by name through getIdentifier and written at JPEG quality 90,
			// so the file token has a real picture behind it.
			Bitmap picture = BitmapFactory.decodeResource(activity.getResources(), activity.getResources().getIdentifier("e3", "drawable", activity.getPackageName()));
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Type "edittext" with enabled true gives the editable kind. RichEditProxyTest shows
		// insertExpression and setValue returning -1 for the read-only kind.
		KrollDict editable = new KrollDict();
		editable.put("type", "edittext");
		editable.put("enabled", true);
		RicheditModule richedit = new RicheditModule();
		RichEditProxy edit = create(new RichEditProxy(), richedit, editable);
		// The same first-character drop applies here. For example, -Dtoken=e3 gives 3, inserted as
		// expression e3 with drawable number 3.
		int drawable = Integer.parseInt(token.substring(1));
		System.out.println("  insertExpression(e" + drawable + ") = " + edit.insertExpression("e" + drawable, drawable)
				+ ", insertExpression(file) = " + edit.insertExpression(new File(images, "tempimg" + imageNumber + ".jpg").getPath(), -imageNumber));
		// getValue turns each image span back into its text token. The span count printed next to
		// it shows how many pictures the text holds.
		String value = edit.getValue();
		System.out.println("  getValue() = " + value + " (" + imageSpans(edit) + " image spans)");
		// setValue finds tokens in the text and rebuilds their spans, reading tempimgN.jpg files
		// from the given folder. The "restored " prefix stays as plain text.
		edit.setValue("restored " + value, images.getPath());
		System.out.println("  setValue -> " + edit.getValue() + " (" + imageSpans(edit) + " image spans)");
		// With empty options this proxy is used through the read-only calls. insertImg at position
		// 0 puts the picture at the start of the text.
		RichEditProxy view = create(new RichEditProxy(), richedit, new KrollDict());
		view.setTextViewValue(token + " " + imageToken, images.getPath());
		view.insertImg("e" + drawable, drawable, 0);
		System.out.println("  setTextViewValue + insertImg -> " + ((TextView) view.getOrCreateView().getNativeView()).getText() + " (" + imageSpans(view) + " image spans)");

		System.out.println("location:");
		double[] fix = point("fix");
		// The fix comes from GPS with bearing 0. LocationTest shows that a network-provider fix is
		// not reported.
		Device.giveFix(LocationManager.GPS_PROVIDER, fix[0], fix[1], 0f);
		// The street is the city plus " centre". The module joins city and street into its address
		// field.
		Device.answerGeocoder(arg("city"), arg("city") + " centre");
		BaidulocationModule location = new BaidulocationModule();
		// The callback gets the same map that getLocation returns, as LocationTest asserts; the
		// return value is null.
		location.setCallback((krollObject, data) -> {
			System.out.println("  callback " + data);
			return null;
		});
		location.start();
		System.out.println("  module getLocation() = " + location.getLocation());
		// beginLocation runs after create has built the view; LocationTest shows a proxy without a
		// view reports no location.
		LocationProxy locationProxy = create(new LocationProxy(), null, new KrollDict());
		locationProxy.beginLocation(0);
		System.out.println("  proxy getLocation() = " + locationProxy.getLocation());

		System.out.println("map:");
		double[] from = point("from");
		double[] to = point("to");
		KrollDict mapOptions = new KrollDict();
		mapOptions.put("zoomControls", true);
		// Coordinates and zoom go in as strings, as BaiduMapProxyTest also passes them.
		mapOptions.put("latitude", String.valueOf(from[0]));
		mapOptions.put("longitude", String.valueOf(from[1]));
		mapOptions.put("initZoom", "12");
		BaidumapModule mapModule = new BaidumapModule();
		BaiduMapProxy map = create(new BaiduMapProxy(), mapModule, mapOptions);
		listen(map, "moveDone", "getCityNameOK", "canClose");
		map.mark(from[0], from[1], "icon_geo", "start");
		// text takes its position as longitude then latitude, the reverse of mark, so to[1] comes
		// first.
		map.text("FFFFFF", "000000", 14, "end", String.valueOf(to[1]), String.valueOf(to[0]));
		printMap(mapModule, "marked");
		// Empty city names are passed. The route arrives through the main looper, so idle runs
		// before the map is printed again.
		map.driveSearch("", from[0], from[1], "", to[0], to[1]);
		idle();
		printMap(mapModule, "after driveSearch");
		// The city answer and its getCityNameOK event need idle. close then fires canClose.
		map.getCityName(from[0], from[1]);
		idle();
		map.close();
		// BaiduMapProxyTest expects this flag to be false when the key server cannot be reached.
		System.out.println("  key accepted: " + mapModule.m_bKeyRight);

		System.out.println("sms:");
		Device.enableSms();
		SMSProxy sms = create(new SMSProxy(), new SendsmsModule(), new KrollDict());
		listen(sms, "sendOK", "receiveOK");
		sms.sendSMS(arg("sms.to"), arg("sms.text"));
		// Robolectric's SmsManager shadow records the last text message together with the pending
		// intents the proxy passed.
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		System.out.println("  SmsManager sent \"" + sent.getText() + "\" to " + sent.getDestinationAddress());
		// Sending the two intents with RESULT_OK plays back the radio's sent and delivered
		// reports. They reach sendOK and receiveOK once idle runs.
		sent.getSentIntent().send(Activity.RESULT_OK);
		sent.getDeliveryIntent().send(Activity.RESULT_OK);
		idle();
		try (Device.MmsCentre centre = new Device.MmsCentre()) {
			// The APN's numeric code must match the SIM operator code for APNManager.getSimMNC to
			// return the centre's URL to MMSSender.
			Device.addMmsApn("46000", centre.url());
			// mms.audio is optional and defaults to "", which MMSInfo skips as empty, so no audio
			// part is added.
			sms.sendMMS(arg("mms.to"), arg("mms.subject"), arg("mms.text"), arg("mms.image"), System.getProperty("mms.audio", ""));
			// Waits up to ten seconds for the body the centre received; poll returns null if
			// nothing arrives in that time.
			byte[] pdu = centre.received.poll(10, TimeUnit.SECONDS);
			Thread.sleep(200);
			System.out.println("  MMS centre got " + pdu.length + " bytes: " + firstHeaders(pdu));
		}

		System.out.println("weixin:");
		// WXAPPID as the scripts keep it among the app's properties; the module reads it when the
		// app starts, so the example hands the app's start to it again.
		TiApplication.getInstance().getAppProperties().setString("WXAPPID", arg("wxappid"));
		ModuleWeixinAndroidModule.onAppCreate(TiApplication.getInstance());
		ModuleWeixinAndroidModule weixin = new ModuleWeixinAndroidModule();
		// Each share call sends one request, and both calls use the same text. The API object
		// records them, and the loop below prints each one.
		weixin.shareToSession(arg("share"));
		weixin.shareToTimeline(arg("share"));
		// getLastCreated returns the API object that the module made when it registered the app
		// id.
		WXAPIFactory.StandInAPI api = WXAPIFactory.getLastCreated();
		System.out.println("  registered app id " + api.getRegisteredAppId());
		for (BaseReq request : api.getRequests()) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) request;
			// The scene field tells the session request apart from the timeline request.
			System.out.println("  request scene " + (req.scene == SendMessageToWX.Req.WXSceneSession ? "session" : "timeline")
					+ ", text \"" + ((WXTextObject) req.message.mediaObject).text + "\", description \"" + req.message.description + "\"");
		}
		TiViewProxy weixinExample = create(new com.ixvenor.weixin.ExampleProxy(), weixin, new KrollDict());
		System.out.println("  ExampleProxy view: " + weixinExample.getOrCreateView().getNativeView().getClass().getSimpleName());
	}

	/**
	 * Counts the ImageSpan objects across the whole text of the proxy's TextView; each inserted
	 * token or picture is one span.
	 */
	private static int imageSpans(RichEditProxy proxy) {
		Spanned text = (Spanned) ((TextView) proxy.getOrCreateView().getNativeView()).getText();
		return text.getSpans(0, text.length(), ImageSpan.class).length;
	}

	private static void printMap(BaidumapModule module, String when) {
		// The map view belongs to the module, so the proxy's overlays and camera are read from
		// there.
		MapController controller = module.getmMapView().getController();
		System.out.println("  " + when + ": centre " + controller.getCenter() + ", zoom " + controller.getZoomLevel()
				+ ", overlays " + module.getmMapView().getOverlays().size());
	}

	/** The message type, the transaction id and the MMS version that open an m-send-req. */
	private static String firstHeaders(byte[] pdu) {
		// The transaction id text starts at index 3, after the type header, its value and the
		// transaction-id header. It begins with "T", which is below 128, so MMSInfo writes no
		// quote octet before it; the loop stops at the text's terminating zero.
		int end = 3;
		while (pdu[end] != 0) {
			end++;
		}
		// These two octets are MMSInfo's message-type header and its m-send-req value.
		String type = (pdu[0] == (byte) 0x8C && pdu[1] == (byte) 0x80) ? "m-send-req" : "unknown type";
		// Index end+1 holds the version header and end+2 its value. Clearing the high bit of 0x92
		// leaves 0x12, which reads as version 1.2.
		int version = pdu[end + 2] & 0x7F;
		return type + ", transaction " + new String(pdu, 3, end - 3, StandardCharsets.US_ASCII)
				+ ", MMS version " + (version >> 4) + "." + (version & 0x0F);
	}
}
