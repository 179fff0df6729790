package com.ixvenor.sms;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

/**
 * Posts an encoded MMS to the carrier's MMS centre.
 */
public class MMSSender {
	/**
	 * apn is what APNManager.getSimMNC gives: the centre's address, then the proxy and its port,
	 * which are used when the proxy is given (port 80 when none is).
	 */
	public static void sendMMS(Context context, List<String> apn, byte[] pdu) throws IOException {
		if (apn.isEmpty()) {
			throw new IOException("no MMS settings for this SIM");
		}
		Proxy proxy = Proxy.NO_PROXY;
		if (!TextUtils.isEmpty(apn.get(1))) {
			int port = TextUtils.isEmpty(apn.get(2)) ? 80 : Integer.parseInt(apn.get(2));
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(apn.get(1), port));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(apn.get(0)).openConnection(proxy);
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/vnd.wap.mms-message");
			connection.setRequestProperty("Accept", "*/*, application/vnd.wap.mms-message, application/vnd.wap.sic");
			connection.setFixedLengthStreamingMode(pdu.length);
			OutputStream out = connection.getOutputStream();
			out.write(pdu);
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("the MMS centre answered " + status);
			}
		} finally {
			connection.disconnect();
		}
	}
}
