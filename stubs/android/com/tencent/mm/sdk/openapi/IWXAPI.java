/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI, as the app calls it. The only
 * implementation is the one WXAPIFactory returns, for which WeChat is not installed.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	void unregisterApp();

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
