/*
 * Starts WeChat login for a withdrawal when the dialog's confirm button is pressed, asking for the
 * snsapi_userinfo scope.
 */
package com.solrenor.caddie.ui.wallet;

import android.view.View;

import com.solrenor.caddie.util.ToastUtils;
import com.solrenor.caddie.widget.MessageDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class WeChatAuthClickListener implements View.OnClickListener {
	 
	final AccountBalanceActivity activity;
	private final MessageDialog dialog;
	
	WeChatAuthClickListener(AccountBalanceActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信		
		api.registerApp("YOUR_WECHAT_APP_ID");
        boolean isWxInstalled = api.isWXAppInstalled();
        // The support check runs only when WeChat is installed, because && short-circuits.
        boolean isWxSupported = isWxInstalled && api.isWXAppSupportAPI();

		if (isWxInstalled && isWxSupported) {
	        final SendAuth.Req req = new SendAuth.Req();
	        req.scope = "snsapi_userinfo";
	        // WeChat returns state unchanged in its auth reply, so the receiver can match it to
	        // this withdraw request.
	        req.state = "withdraw";
	        api.sendReq(req);
	        dialog.dismiss();
		} else {
			// If WeChat is missing or too old, a toast explains and the dialog stays open.
			ToastUtils.show(activity, "您未安装微信，或微信版本过低！");
		}
	}
}
