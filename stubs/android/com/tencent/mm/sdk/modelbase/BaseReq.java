/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq. WeChat is not installed
 * here, so no request ever reaches the app; only what the app uses is declared.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {

	public int getType() {
		// Always 0 here, whereas in the SDK each request type returns its own command type.
		return 0;
	}
}
