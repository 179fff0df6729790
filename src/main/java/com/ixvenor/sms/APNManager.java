package com.ixvenor.sms;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the MMS settings of the SIM's carrier from Android's APN table.
 */
public class APNManager {
	/**
	 * The MMS centre's address, the MMS proxy and its port of the first MMS APN whose operator
	 * code (MCC and MNC) is the SIM's; an empty list when there is none.
	 */
	public static List<String> getSimMNC(Context context) {
		List<String> apn = new ArrayList<String>();
		String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		Cursor cursor = context.getContentResolver().query(Telephony.Carriers.CONTENT_URI,
				new String[] { Telephony.Carriers.MMSC, Telephony.Carriers.MMSPROXY, Telephony.Carriers.MMSPORT },
				Telephony.Carriers.NUMERIC + " = ? AND " + Telephony.Carriers.TYPE + " LIKE ?",
				new String[] { simOperator, "%mms%" }, null);
		if (cursor == null) {
			return apn;
		}
		try {
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				apn.add(cursor.getString(0));
				apn.add(cursor.getString(1));
				apn.add(cursor.getString(2));
			}
		} finally {
			cursor.close();
		}
		return apn;
	}
}
