/*
 * Handles the server reply to a mobile-binding request from RegistBingMobileActivity. A progress
 * dialog is shown from onStart until onFinish. A transport failure shows the generic network-error
 * toast. A reply whose error_code is positive counts as success: it shows a confirmation toast and
 * closes the activity.
 */
package com.solrenor.caddie.ui.user;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class BindMobileCallback extends ResponseCallback {
        /**
         * Supplies the context for toasts and the progress dialog, and is finished once binding
         * succeeds.
         */
        final RegistBingMobileActivity activity;

        BindMobileCallback(RegistBingMobileActivity activity) {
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
            // The cast assumes the request parses into a BasicResponse; any other type throws
            // ClassCastException here.
            BasicResponse result = (BasicResponse) obj;
            // A positive error_code means success. Zero or a negative value falls to the else
            // branch, which shows the server's error_descr text.
            if (result.error_code > 0) {
                ToastUtils.show(activity.getApplicationContext(),
                        "绑定手机号成功");
                activity.finish();
            } else {
                ToastUtils.show(activity.getApplicationContext(),
                        result.error_descr);
            }
        }
    }
