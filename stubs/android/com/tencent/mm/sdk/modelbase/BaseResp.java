/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp. WeChat is not installed
 * here, so no response ever reaches the app; only what the app uses is declared.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;

	public static class ErrCode {
		public static final int ERR_OK = 0;
		/**
		 * The SDK's values are -2 for ERR_USER_CANCEL and -4 for ERR_AUTH_DENIED.
		 */
		public static final int ERR_USER_CANCEL = 1;
		public static final int ERR_AUTH_DENIED = 2;
	}
}
