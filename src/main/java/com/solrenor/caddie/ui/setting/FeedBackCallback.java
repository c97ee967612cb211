/*
 * Handles the feedback reply. A positive error_code shows a success toast and closes
 * FeedBackActivity; any other code shows error_descr and leaves the text in place for another try.
 */
package com.solrenor.caddie.ui.setting;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ToastUtils;

 class FeedBackCallback extends ResponseCallback {

    final FeedBackActivity host;

    FeedBackCallback(FeedBackActivity host) {
        this.host = host;
    }

    @Override public void onSuccess(int statusCode, Object responseBody) {
        BasicResponse response = (BasicResponse) responseBody;

        if (response.error_code > 0) {
            ToastUtils.show(host.getApplicationContext(), "提交成功");
            host.finish();
        } else {
            ToastUtils.show(host.getApplicationContext(), response.error_descr);
        }
    }

    /**
     * A network failure only shows the generic error message and leaves the activity open.
     */
    @Override public void onFailure(int statusCode, String responseBody) {
        ToastUtils.show(host.getApplicationContext(), R.string.request_net_err);
    }
}
