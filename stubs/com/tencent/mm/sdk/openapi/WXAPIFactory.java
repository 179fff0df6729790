package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WeChat SDK's factory. The WeChat app is not rebuilt: the API it makes keeps
 * the app id registered and every request sent, and the last one made can be looked at.
 */
public final class WXAPIFactory
{
	public static final class StandInAPI implements IWXAPI
	{
		private String registeredAppId;
		private final List<BaseReq> requests = new CopyOnWriteArrayList<>();

		public boolean registerApp(String appId)
		{
			registeredAppId = appId;
			return appId != null;
		}

		/** A request sent before any app id was registered is refused, as WeChat would. */
		public boolean sendReq(BaseReq req)
		{
			if (registeredAppId == null) {
				return false;
			}
			requests.add(req);
			return true;
		}

		public String getRegisteredAppId()
		{
			return registeredAppId;
		}

		public List<BaseReq> getRequests()
		{
			return requests;
		}
	}

	private static StandInAPI lastCreated;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		lastCreated = new StandInAPI();
		return lastCreated;
	}

	public static StandInAPI getLastCreated()
	{
		return lastCreated;
	}
}
