/*
 * Checks that startService returns 1 and starts the push client. The client must carry the app's
 * appicon_push drawable, looked up by name in the opened activity's resources, as its notification
 * icon.
 */
package com.ixvenor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvenor.zstx.ZstxActivity;

import org.androidpn.client.ServiceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {
	@Test
	public void startServiceStartsThePushClientWithTheIcon() {
		Activity activity = Robolectric.buildActivity(ZstxActivity.class).setup().get();
		PushModule push = new PushModule();

		assertEquals(1, push.startService());
		// getLastCreated returns the ServiceManager that the module built.
		ServiceManager manager = ServiceManager.getLastCreated();
		assertTrue(manager.isStarted());
		assertEquals(activity.getResources().getIdentifier("appicon_push", "drawable", activity.getPackageName()),
				manager.getNotificationIcon());
	}
}
