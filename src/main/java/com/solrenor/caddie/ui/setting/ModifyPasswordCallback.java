/*
 * Tracks the password-change request. A progress indicator is shown on start and removed on
 * finish. A positive error_code means success; any other code shows error_descr both as a toast
 * and in alertText.
 */
package com.solrenor.caddie.ui.setting;

import android.view.View;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

 class ModifyPasswordCallback extends ResponseCallback {

    final ModifyPasswordActivity host;

    ModifyPasswordCallback(ModifyPasswordActivity host) {
        this.host = host;
    }

    @Override public void onFinish() {
        super.onFinish();
        ProgressHelper.dismissProgress();
    }

    @Override public void onStart() {
        super.onStart();
        ProgressHelper.showProgress(host);
    }

    @Override public void onSuccess(int statusCode, Object responseBody) {
        BasicResponse response = (BasicResponse) responseBody;
        if (response.error_code > 0) {
            ToastUtils.show(host.getApplicationContext(), "修改密码成功");
            host.finish();
        } else {
            // alertText is only made visible here and nothing in these callbacks hides it again,
            // so it keeps the latest server message.
            host.alertText.setVisibility(View.VISIBLE);
            ToastUtils.show(host.getApplicationContext(), response.error_descr);
            host.alertText.setText(response.error_descr);
        }
    }

    /**
     * A network failure shows a toast only and leaves alertText unchanged.
     */
    @Override public void onFailure(int statusCode, String responseBody) {
        ToastUtils.show(host.getApplicationContext(), R.string.request_net_err);
    }
}
