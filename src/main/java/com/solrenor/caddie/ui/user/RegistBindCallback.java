/*
 * Finishes the register-and-bind step with a progress dialog up between onStart and onFinish. A
 * positive error_code logs the user in locally: sid, uid, the mobile and password entered, the
 * logged-in flag and the returned profile all go into UserSession. It then opens
 * RegistDetailActivity and finishes the binding screen, so back does not return to it. Otherwise
 * the server's error_descr or the network-error toast is shown and the user stays on the form.
 */
package com.solrenor.caddie.ui.user;

import android.content.Intent;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class RegistBindCallback extends ResponseCallback {
        final RegistBingMobileActivity activity;
        /**
         * The mobile and password from the form are held here so they are stored only after the
         * server accepts the registration.
         */
        private final String mobile;
        private final String password;

        RegistBindCallback(RegistBingMobileActivity activity, String mobile,
                String password) {
            this.activity = activity;
            this.mobile = mobile;
            this.password = password;
        }

        @Override
        public void onFailure(int code, String error) {
            ToastUtils
                    .show(activity.getApplicationContext(), R.string.request_net_err);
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
            PersonalInfo result = (PersonalInfo) obj;
            if (result.error_code > 0) {
                // Unlike LoginCallback, nickname and sno are not checked here: every successful
                // reply continues to the detail screen, and push is not started on this path.
                UserSession.setSid(activity.getApplicationContext(), result.sid);
                UserSession.setUid(activity.getApplicationContext(), result.id);
                UserSession.setUsername(activity.getApplicationContext(), mobile);
                UserSession.setUserPwd(activity.getApplicationContext(), password);
                UserSession.setLoginState(activity.getApplicationContext(), true);

                UserSession.saveProfile(activity.getApplicationContext(), result);

                Intent intent = new Intent(activity,
                        RegistDetailActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtils.show(activity.getApplicationContext(),
                        result.error_descr);
            }
        }
    }
