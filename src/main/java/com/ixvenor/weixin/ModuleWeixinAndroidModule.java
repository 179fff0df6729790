/*
 * Shares plain text to Weixin from script code through one SDK client kept in a static field.
 * onAppCreate must run first, at application start, to create and register that client. The two
 * share methods then build the same text message and differ only in the target scene. The example
 * property pair only logs.
 */
package com.ixvenor.weixin;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module @Kroll.topLevel
public class ModuleWeixinAndroidModule extends KrollModule
{
	// Standard Debugging variables
	private static final String LCAT = "ModuleWeixinAndroidModule";
	 /**
	  * Null until onAppCreate assigns it; because it is static, every module instance shares it.
	  */
	 private static IWXAPI api ; 
	private static final boolean DBG = TiConfig.LOGD;

	public ModuleWeixinAndroidModule()
	{
		super();
	}
	
	 public  static void onAppCreate(TiApplication app) {
		     
		        Log.d(LCAT, "inside onAppCreate");
		        // Reads WXAPPID from the app properties, falling back to the literal default when
		        // it is absent.
		        String APP_ID = app.getAppProperties().getString("WXAPPID", "YOUR_WX_APP_ID");
		     api = WXAPIFactory.createWXAPI(app, APP_ID, true);
		       api.registerApp(APP_ID);
		// put module init code that needs to run when the application is created
		    
	    }

	 @Kroll.method
	 public void shareToSession(String info) {
		 
	
		 WXTextObject textObj = new WXTextObject();
		 textObj.text =info;
		 // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
		 WXMediaMessage msg=new  WXMediaMessage();
		 msg.mediaObject = textObj;
		 msg.description =info;
		 // 构造一个Req
		 SendMessageToWX.Req req = new SendMessageToWX.Req();
		 // The send time in milliseconds, as a decimal string, serves as the request's transaction
		 // id.
		 req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
		 // Session scene: the message goes to a chat rather than the timeline.
		 req.scene = SendMessageToWX.Req.WXSceneSession;
		 req.message = msg;

		 // 调用api接口发送数据到微信
		 api.sendReq(req);
		 
		
		 
		  
    }
	 
	 @Kroll.method
	  public void shareToTimeline(String info) {
		 
	 WXTextObject textObj = new WXTextObject();
	 textObj.text =info;
	 // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
	 WXMediaMessage msg=new  WXMediaMessage();
	 msg.mediaObject = textObj;
	 msg.description =info;
	 // 构造一个Req
	 SendMessageToWX.Req req = new SendMessageToWX.Req();
	 req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
	 // The only line that differs from shareToSession.
	 req.scene = SendMessageToWX.Req.WXSceneTimeline;
	 req.message = msg;

	 // 调用api接口发送数据到微信
	 api.sendReq(req);
	 }
		 
		 
		@Kroll.getProperty  @Kroll.method
		public String getExampleProp()
		{
			Log.d(LCAT, "get example property");
			return "hello world";
		}
 @Kroll.setProperty @Kroll.method
public void setExampleProp(String value) 

	 {
				Log.d(LCAT, "set example property: " + value);
	}
}
