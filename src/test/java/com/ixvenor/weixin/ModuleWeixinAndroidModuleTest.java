/*
 * Checks under Robolectric that ModuleWeixinAndroidModule sends one text share to a chat session
 * and then one to the timeline, through the API object that WXAPIFactory created last. It then
 * checks that onAppCreate registers the WXAPPID app property as the app id. The first part depends
 * on WXAPPID being unset, so the property is set only afterwards.
 */
package com.ixvenor.weixin;

import static org.junit.Assert.assertEquals;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleWeixinAndroidModuleTest {
	@Test
	public void sharesTextToSessionAndTimeline() {
		ModuleWeixinAndroidModule module = new ModuleWeixinAndroidModule();
		module.shareToSession("to a friend");
		module.shareToTimeline("to everyone");

		WXAPIFactory.StandInAPI api = WXAPIFactory.getLastCreated();
		// No WXAPPID was stored in the app's properties, so the code's placeholder is registered.
		assertEquals("YOUR_WX_APP_ID", api.getRegisteredAppId());
		List<BaseReq> requests = api.getRequests();
		assertEquals(2, requests.size());
		String[] texts = { "to a friend", "to everyone" };
		int[] scenes = { SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline };
		// Requests keep call order: index 0 is the session share and index 1 the timeline share.
		// Each one carries its text both in the WXTextObject and as the message description.
		for (int i = 0; i < 2; i++) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) requests.get(i);
			assertEquals(scenes[i], req.scene);
			assertEquals(texts[i], ((WXTextObject) req.message.mediaObject).text);
			assertEquals(texts[i], req.message.description);
		}

		// With WXAPPID among the app's properties, the app registers that id when it starts.
		TiApplication app = TiApplication.getInstance();
		app.getAppProperties().setString("WXAPPID", "wx5e2c0f1b7d");
		// The property has to be set before this call, and the assertion reads the API object
		// created most recently.
		ModuleWeixinAndroidModule.onAppCreate(app);
		assertEquals("wx5e2c0f1b7d", WXAPIFactory.getLastCreated().getRegisteredAppId());
	}
}
