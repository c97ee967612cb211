/*
 * Handles the reply to a password reset sent from RegistBingMobileActivity. A progress dialog
 * covers the call from onStart to onFinish. A positive error_code shows a "password reset" toast
 * and finishes the activity. A non-positive code shows the server's error_descr and keeps the form
 * open, and a transport failure shows the network-error string.
 */
package com.solrenor.caddie.ui.user;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class ResetPasswordCallback extends ResponseCallback {
        /**
         * Supplies the context for toasts and the progress dialog, and is finished after a
         * successful reset.
         */
        final RegistBingMobileActivity activity;

        ResetPasswordCallback(RegistBingMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(int code, String error) {
            ToastUtils
                    .show(activity.getApplicationContext(),
                            R.string.request_net_err);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ProgressHelper.dismissProgress();
        }

        @Override
        public void onStart() {
            super.onStart();
            ProgressHelper.showProgress(activity);
        }

        @Override
        public void onSuccess(int code, Object obj) {
            // The cast assumes the request parses into a BasicResponse; a different type throws
            // ClassCastException.
            BasicResponse result = (BasicResponse) obj;
            // A positive error_code is the success case, the same rule every callback here
            // follows.
            if (result.error_code > 0) {
                ToastUtils.show(activity.getApplicationContext(),
                        "重置密码成功");
                activity.finish();
            } else {
                ToastUtils.show(activity.getApplicationContext(),
                        result.error_descr);
            }
        }
    }
