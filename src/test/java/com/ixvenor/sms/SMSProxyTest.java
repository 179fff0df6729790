package com.ixvenor.sms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;

import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduParser;
import com.google.android.mms.pdu.SendReq;
import com.ixvenor.zstx.Device;
import com.ixvenor.zstx.ZstxActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SMSProxyTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final List<String> events = new CopyOnWriteArrayList<>();
	private final Semaphore sent = new Semaphore(0);
	private SMSProxy proxy;

	@Before
	public void createProxy() {
		Robolectric.buildActivity(ZstxActivity.class).setup();
		proxy = new SMSProxy();
		proxy.handleCreationArgs(new SendsmsModule(), new Object[0]);
		proxy.getOrCreateView();
		proxy.addEventListener("sendOK", data -> {
			events.add("sendOK");
			sent.release();
		});
		proxy.addEventListener("receiveOK", data -> events.add("receiveOK"));
	}

	@Test
	public void smsIsSentAndReportsSentAndDelivered() throws Exception {
		Device.enableSms();
		// A new view of the proxy replaces the receivers of the one before: each event fires once.
		proxy.createView(proxy.getActivity());
		proxy.sendSMS("10086", "hello from zstx");

		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sent.getDestinationAddress());
		assertEquals("hello from zstx", sent.getText());
		sent.getSentIntent().send(Activity.RESULT_OK);
		sent.getDeliveryIntent().send(Activity.RESULT_OK);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[sendOK, receiveOK]", events.toString());
	}

	@Test
	public void mmsIsPostedToTheCarriersMmsCentre() throws Exception {
		File image = folder.newFile("photo.jpg");
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };
		Files.write(image.toPath(), jpeg);
		try (Device.MmsCentre centre = new Device.MmsCentre()) {
			Device.addMmsApn("46000", centre.url());
			proxy.sendMMS("13800000000", "问候", "你好", image.getPath(), "");

			byte[] pdu = centre.received.poll(10, TimeUnit.SECONDS);
			assertTrue(sent.tryAcquire(10, TimeUnit.SECONDS));
			SendReq request = (SendReq) new PduParser(pdu, false).parse();
			assertEquals("13800000000", request.getTo()[0].getString());
			assertEquals("问候", request.getSubject().getString());
			// Subject: its value-length (9), UTF-8, then the quote octet, as its text starts with 0xE9.
			String subject = new String("问候".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
			assertTrue(new String(pdu, StandardCharsets.ISO_8859_1).contains("\u0096\u0009\u00EA\u007F" + subject + "\0"));
			PduBody body = request.getBody();
			assertEquals(2, body.getPartsNum());
			assertEquals("text/plain", new String(body.getPart(0).getContentType()));
			assertEquals("你好", new String(body.getPart(0).getData(), StandardCharsets.UTF_8));
			assertEquals("image/jpeg", new String(body.getPart(1).getContentType()));
			assertArrayEquals(jpeg, body.getPart(1).getData());
		}
		assertEquals("[sendOK]", events.toString());
	}

	@Test
	public void mmsWithoutCarrierSettingsOrImageIsNotPosted() throws Exception {
		try (Device.MmsCentre centre = new Device.MmsCentre()) {
			proxy.sendMMS("13800000000", "Hi", "no carrier", null, null);
			Device.addMmsApn("46000", centre.url());
			proxy.sendMMS("13800000000", "Hi", "lost picture", folder.getRoot() + "/missing.jpg", null);
			// Neither attempt ends in sendOK.
			assertFalse(sent.tryAcquire(2, TimeUnit.SECONDS));
			assertNull(centre.received.poll());
		}
	}
}
