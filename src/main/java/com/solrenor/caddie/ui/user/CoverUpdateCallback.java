/*
 * Applies the result of a cover upload to the profile cached in UserSession. onStart and onFinish
 * bracket the call with a progress dialog. On a positive error_code, the cover returned in
 * ModifyCoverResponse is written into the stored PersonalInfo, saved back, and
 * PersonCenterActivity redraws through refreshUserInfo. Otherwise the server's error text or the
 * network-error toast is shown.
 */
package com.solrenor.caddie.ui.user;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.ModifyCoverResponse;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class CoverUpdateCallback extends ResponseCallback {
        final PersonCenterActivity activity;

        CoverUpdateCallback(PersonCenterActivity activity) {
            this.activity = activity;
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
            ModifyCoverResponse result = (ModifyCoverResponse) obj;
            if (result.error_code > 0) {

                // Read-modify-write of the stored profile: only cover changes, and every other
                // field keeps the value UserSession already held. Saving comes before
                // refreshUserInfo, so the stored copy is updated by the time the screen is
                // refreshed.
                PersonalInfo info = UserSession.getProfile(activity
                        .getApplicationContext());
                info.cover = result.cover;
                UserSession.saveProfile(activity.getApplicationContext(), info);
                activity.refreshUserInfo();
            } else {
                ToastUtils.show(activity.getApplicationContext(),
                        result.error_descr);
            }
        }
    }
