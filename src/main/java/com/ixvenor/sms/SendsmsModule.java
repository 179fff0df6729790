/*
 * Provides the module that SMSProxy is created in, plus an application-start hook that only logs.
 * Its example method and property getter return fixed text, and the setter only logs the value.
 */
package com.ixvenor.sms;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class SendsmsModule extends KrollModule {
	// Standard Debugging variables
	private static final String TAG = "SendsmsModule";

	/*
	 * Application creation hook for the module.
	 */
	@SuppressWarnings("unused")
	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}

	// Constructor
	public SendsmsModule() {
		super();
	}

	// Methods
	@Kroll.method
	public String example() {
		Log.d(TAG, "example called");
		// Returns the same fixed string on every call.
		return "hello world";
	}

	// Properties
	@Kroll.getProperty
	public String getExampleProp() {
		Log.d(TAG, "get example property");
		return "hello world";
	}

	@Kroll.setProperty
	public void setExampleProp(String value) {
		// The value is logged and not stored, so the getter still returns its fixed text.
		Log.d(TAG, "set example property: " + value);
	}

}
