package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (the WeChat app is not rebuilt): a request to WeChat.
 */
public abstract class BaseReq
{
	public String transaction;
}
