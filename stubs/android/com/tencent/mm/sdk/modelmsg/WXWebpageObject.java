/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject: the web page a share
 * points at. WeChat is not installed here, so it is never sent.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Unlike the SDK's, implements no IMediaObject.
 */
public class WXWebpageObject {

	public String webpageUrl;
}
