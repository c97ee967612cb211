/*
 * Completes a login request while a progress dialog is up. On a positive error_code it stores in
 * UserSession the sid, the uid, the mobile and password that were typed, the logged-in flag and
 * the full returned profile. It then routes the user: to RegistDetailActivity when nickname or sno
 * is still empty, otherwise it starts push and moves to the home screen. A non-positive code shows
 * the server's error text.
 */
package com.solrenor.caddie.ui.user;

import android.content.Intent;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.PushHelper;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

class LoginCallback extends ResponseCallback {
        final LoginActivity activity;
        /**
         * The mobile and password typed on the login screen are held here so they are written to
         * UserSession only after the server accepts them.
         */
        private final String mobile;
        private final String password;

        LoginCallback(LoginActivity activity, String mobile, String password) {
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
            ProgressHelper.showProgress(activity, false);
        }

        @Override
        public void onSuccess(int code, Object obj) {
            PersonalInfo result = (PersonalInfo) obj;
            if (result.error_code > 0) {
                // Session fields and the profile are saved before any navigation, so whichever
                // screen opens next already finds the user stored as logged in.
                UserSession.setSid(activity.getApplicationContext(), result.sid);
                UserSession.setUid(activity.getApplicationContext(), result.id);
                UserSession.setUsername(activity.getApplicationContext(), mobile);
                UserSession.setUserPwd(activity.getApplicationContext(), password);
                UserSession.setLoginState(activity.getApplicationContext(), true);

                UserSession.saveProfile(activity.getApplicationContext(), result);

                // An empty nickname or sno sends the user to RegistDetailActivity instead of home.
                // On that path push is not started and the login activity is not finished here.
                if (StringUtils.isEmpty(result.nickname)
                        ||StringUtils.isEmpty(result.sno)) {
                    Intent intent = new Intent(activity,
                            RegistDetailActivity.class);
                    activity.startActivity(intent);
                } else {
                    // Concatenating with an empty string turns id into the push tag string, so an
                    // id of 42 gives the tag "42".
                    PushHelper.startPushWithTag(activity.getApplicationContext(),result.id+"");
                    activity.gotoHomeActivity();
                }
            } else {
                ToastUtils.show(activity.getApplicationContext(),
                        result.error_descr);
            }
        }
    }
