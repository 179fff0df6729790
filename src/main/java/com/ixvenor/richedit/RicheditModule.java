/*
 * Registers the richedit module at top level. Its example method and exampleProp getter each log
 * and return the constant "hello world". The setter only logs the value, so the property never
 * changes, and onAppCreate just logs at app start.
 */
package com.ixvenor.richedit;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module @Kroll.topLevel
public class RicheditModule extends KrollModule
{

	// Standard Debugging variables
	private static final String TAG = "RicheditModule";
	
	public RicheditModule()
	{
		super();
	}

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		Log.d(TAG, "inside onAppCreate");
	}

	// Methods
	@Kroll.method
	public String example()
	{
		Log.d(TAG, "example called");
		return "hello world";
	}

	// Properties
	@Kroll.getProperty @Kroll.method
	public String getExampleProp()
	{
		Log.d(TAG, "get example property");
		return "hello world";
	}

	@Kroll.setProperty @Kroll.method
	public void setExampleProp(String value) {
		Log.d(TAG, "set example property: " + value);
	}
}
