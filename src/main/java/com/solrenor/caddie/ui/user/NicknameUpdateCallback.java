/*
 * Updates the nickname in the cached profile once the server confirms the change. The nickname
 * sent in the request is held in the callback. On a positive error_code it replaces the nickname
 * in the stored PersonalInfo, which is saved and shown again through refreshUserInfo. A
 * non-positive code shows error_descr and a network failure shows the generic toast; no progress
 * dialog is shown.
 */
package com.solrenor.caddie.ui.user;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.util.ToastUtils;

class NicknameUpdateCallback extends ResponseCallback {
        final PersonCenterActivity activity;
        /**
         * The reply only confirms the change, so the value saved locally is this one, the same
         * value that was sent.
         */
        private final String nickname;

        NicknameUpdateCallback(PersonCenterActivity activity, String nickname) {
            this.activity = activity;
            this.nickname = nickname;
        }

        @Override
        public void onFailure(int code, String error) {
            ToastUtils
                    .show(activity.getApplicationContext(), R.string.request_net_err);
        }

        @Override
        public void onSuccess(int code, Object obj) {
            BasicResponse result = (BasicResponse) obj;
            if (result.error_code > 0) {

                PersonalInfo info = UserSession.getProfile(activity
                        .getApplicationContext());
                info.nickname=nickname;
                UserSession.saveProfile(activity.getApplicationContext(), info);
                activity.refreshUserInfo();
            } else {
                ToastUtils.show(activity.getApplicationContext(),
                        result.error_descr);
            }
        }
    }
