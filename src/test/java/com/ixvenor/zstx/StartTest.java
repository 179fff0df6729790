/*
 * Checks that Robolectric starts the application class the manifest names, and that its startup
 * registers eight external modules with the V8 runtime and eight custom module entries. It also
 * checks that startup creates the Baidu location client. Then it builds ZstxActivity and checks
 * that it becomes the Titanium root activity.
 */
package com.ixvenor.zstx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixvenor.location.BaidulocationModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void appFromManifestRegistersModulesAndOpensActivity() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ZstxApplication);
		V8Runtime runtime = (V8Runtime) KrollRuntime.getInstance();
		assertEquals(8, runtime.getExternalModules().size());
		assertEquals(8, KrollModule.getCustomModuleInfoList().size());
		assertNotNull(BaidulocationModule.mLocationClient);

		// setup() takes the activity through create, start, postCreate, resume and visible before
		// the root activity is checked.
		ZstxActivity activity = Robolectric.buildActivity(ZstxActivity.class).setup().get();
		assertSame(activity, TiApplication.getInstance().getRootActivity());
		// The scripts are encrypted and nothing here decodes them: app.js reads as empty.
		assertEquals("", activity.getAppScript());
	}
}
