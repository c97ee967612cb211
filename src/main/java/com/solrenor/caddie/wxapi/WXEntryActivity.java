/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the launching intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. A successful SendAuth
 * response gives a code and state, which requestAuth hands to a WeiXinAuthTask. Cancellation,
 * denial, a non-auth success or an empty code finish the activity. The api field is created in
 * onCreate and nulled in onDestroy, so handleIntent works only between the two.
 */
package com.solrenor.caddie.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.solrenor.caddie.ui.BaseFragmentActivity;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.WeiXinAuthManager;
import com.solrenor.caddie.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

	
    IWXAPI api;

	
	/**
	 * The state echoed back in the auth response becomes the task's type, which later picks login,
	 * withdraw or plain closing.
	 */
	private void requestAuth(String code, String state) {
		WeiXinAuthManager manager = new WeiXinAuthManager(this);
		WeiXinAuthTask authTask = new WeiXinAuthTask(this, manager, state);
		if (!StringUtils.isEmpty(code)) {
			authTask.execute(code);
		} else {
			ToastUtils.show(getApplicationContext(), "");
			finish();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "", true);
        api.handleIntent(getIntent(), this);

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        api.unregisterApp();
        api = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before that intent is
        // dispatched to the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only a SendAuth.Resp carries an auth code, so any other successful response
                // shows a toast and closes.
                if(resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    String state = ((SendAuth.Resp) resp).state;
                    requestAuth(code, state);
                } else {
                    ToastUtils.show(getApplicationContext(), "");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            // Any other error code leaves the activity open.
            default:
                break;
        }
    }

}
