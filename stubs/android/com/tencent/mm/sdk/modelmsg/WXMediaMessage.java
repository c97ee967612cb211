/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage: the message the app
 * fills for a share. WeChat is not installed here, so it is never sent.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/**
	 * The SDK types this field as the IMediaObject interface.
	 */
	public WXWebpageObject mediaObject;
	public byte[] thumbData;
	public String title;
	public String description;
}
