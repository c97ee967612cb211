/*
 * Handles the server reply to a score share request and starts the WeChat share. On success it
 * registers the app with the WeChat API and checks that WeChat is installed and supports the API.
 * It then hands the reply to WxShareTask, where timeline decides whether the share goes to Moments
 * or to a chat.
 */
package com.solrenor.caddie.util;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.ShareScoreResponse;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class ShareScoreCallback extends ResponseCallback {

    private final boolean timeline;
    final ScoreCardShareHelper shareHelper;

    ShareScoreCallback(ScoreCardShareHelper shareHelper,
                               boolean timeline) {
        this.shareHelper = shareHelper;
        this.timeline = timeline;
    }

    @Override
    public void onFailure(int statusCode, String responseText) {
        ToastUtils.show(shareHelper.context,
                R.string.request_net_err);
        ProgressHelper.dismissProgress();
    }

    @Override
    public void onSuccess(int statusCode, Object o) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(shareHelper.context, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

        ShareScoreResponse response = (ShareScoreResponse) o;

        // Each path that stops here dismisses the progress dialog itself; on the share path,
        // WxShareTask.sendMessage does it.
        if (response.error_code > 0) {
            // 图文
            if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
                ToastUtils.show(shareHelper.context,
                        "您未安装微信，或版本版本过低！");
                ProgressHelper.dismissProgress();
                return;
            }

            WxShareTask task = new WxShareTask(this, response, timeline, wxApi);

            task.execute();
        } else {
            ToastUtils.show(shareHelper.context,
                    response.error_descr);
            ProgressHelper.dismissProgress();
        }
    }

}
