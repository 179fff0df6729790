package com.ixvenor.sms;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.Charset;

/**
 * One MMS to send, encoded on request as an m-send-req PDU (the binary MMS encapsulation): headers
 * for the type, transaction, version, sender, recipient, subject and content type, then a
 * multipart body with the text, the image and the audio, each where given.
 */
public class MMSInfo {
	private static final int MESSAGE_TYPE = 0x8C, M_SEND_REQ = 0x80;
	private static final int TRANSACTION_ID = 0x98;
	private static final int MMS_VERSION = 0x8D, VERSION_1_2 = 0x92;
	private static final int FROM = 0x89, INSERT_ADDRESS_TOKEN = 0x81;
	private static final int TO = 0x97;
	private static final int SUBJECT = 0x96;
	private static final int CONTENT_TYPE = 0x84, MULTIPART_MIXED = 0xA3;
	private static final int CONTENT_LOCATION = 0x8E;
	private static final int TEXT_PLAIN = 0x83, CHARSET = 0x81, UTF_8 = 0xEA;
	/** Starts a text string whose first octet is 128 or more (WSP 8.4.2.1). */
	private static final int QUOTE = 127;

	private final String number;
	private final String subject;
	private final String text;
	private final String imagePath;
	private final String audioPath;

	public MMSInfo(Context context, String number, String subject, String text, String imagePath, String audioPath) {
		this.number = number;
		this.subject = subject;
		this.text = text;
		this.imagePath = imagePath;
		this.audioPath = audioPath;
	}

	/**
	 * Reads the image and the audio now, so a path that cannot be read fails here.
	 */
	public byte[] getMMSBytes() throws IOException {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(MESSAGE_TYPE);
		pdu.write(M_SEND_REQ);
		pdu.write(TRANSACTION_ID);
		writeText(pdu, "T" + Long.toHexString(System.currentTimeMillis()));
		pdu.write(MMS_VERSION);
		pdu.write(VERSION_1_2);
		pdu.write(FROM);
		pdu.write(1);
		pdu.write(INSERT_ADDRESS_TOKEN);
		pdu.write(TO);
		writeText(pdu, number + "/TYPE=PLMN");
		if (!TextUtils.isEmpty(subject)) {
			pdu.write(SUBJECT);
			ByteArrayOutputStream value = new ByteArrayOutputStream();
			value.write(UTF_8);
			writeText(value, subject);
			writeValueLength(pdu, value.size());
			value.writeTo(pdu);
		}
		// The content type comes last of the headers; the body follows it.
		pdu.write(CONTENT_TYPE);
		pdu.write(MULTIPART_MIXED);

		ByteArrayOutputStream parts = new ByteArrayOutputStream();
		int count = 0;
		if (!TextUtils.isEmpty(text)) {
			writePart(parts, new byte[] { 3, (byte) TEXT_PLAIN, (byte) CHARSET, (byte) UTF_8 }, "text.txt",
					text.getBytes(Charset.forName("UTF-8")));
			count++;
		}
		for (String path : new String[] { imagePath, audioPath }) {
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				String type = URLConnection.guessContentTypeFromName(file.getName());
				ByteArrayOutputStream contentType = new ByteArrayOutputStream();
				writeText(contentType, (type == null) ? "application/octet-stream" : type);
				FileInputStream in = new FileInputStream(file);
				byte[] data = new byte[(int) file.length()];
				try {
					new DataInputStream(in).readFully(data);
				} finally {
					in.close();
				}
				writePart(parts, contentType.toByteArray(), file.getName(), data);
				count++;
			}
		}
		writeUintvar(pdu, count);
		parts.writeTo(pdu);
		return pdu.toByteArray();
	}

	private static void writePart(ByteArrayOutputStream out, byte[] contentType, String name, byte[] data) throws IOException {
		ByteArrayOutputStream headers = new ByteArrayOutputStream();
		headers.write(contentType);
		headers.write(CONTENT_LOCATION);
		writeText(headers, name);
		writeUintvar(out, headers.size());
		writeUintvar(out, data.length);
		headers.writeTo(out);
		out.write(data);
	}

	private static void writeText(ByteArrayOutputStream out, String value) throws IOException {
		byte[] text = value.getBytes(Charset.forName("UTF-8"));
		if (text.length > 0 && (text[0] & 0xFF) >= 128) {
			out.write(QUOTE);
		}
		out.write(text);
		out.write(0);
	}

	private static void writeValueLength(ByteArrayOutputStream out, int length) {
		if (length < 31) {
			out.write(length);
		} else {
			out.write(31);
			writeUintvar(out, length);
		}
	}

	/** Seven bits a byte, most significant first, the high bit set on all but the last. */
	private static void writeUintvar(ByteArrayOutputStream out, int value) {
		int shift = 28;
		while (shift > 0 && (value >>> shift) == 0) {
			shift -= 7;
		}
		for (; shift > 0; shift -= 7) {
			out.write(0x80 | ((value >>> shift) & 0x7F));
		}
		out.write(value & 0x7F);
	}
}
