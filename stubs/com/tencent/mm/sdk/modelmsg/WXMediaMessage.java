package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK: a message to share, around one media object.
 */
public class WXMediaMessage
{
	public interface IMediaObject
	{
	}

	public IMediaObject mediaObject;
	public String description;
}
