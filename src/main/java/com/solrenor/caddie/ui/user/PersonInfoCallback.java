/*
 * Refreshes the cached profile from the server silently. Failures are ignored. A positive
 * error_code merges the fetched PersonalInfo into the stored one, saves it and calls
 * refreshUserInfo.
 */
package com.solrenor.caddie.ui.user;

import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.PersonalInfo;

class PersonInfoCallback extends ResponseCallback {
    final PersonCenterActivity activity;

    PersonInfoCallback(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String error) {

    }

    @Override
    public void onSuccess(int code, Object obj) {
        PersonalInfo result = (PersonalInfo) obj;
        PersonalInfo info = UserSession
                .getProfile(activity.getApplicationContext());
        if (result.error_code > 0) {

            // This merges into the stored object instead of replacing it, so which fields survive
            // depends on PersonalInfo.copy.
            info.copy(result);
            UserSession.saveProfile(activity.getApplicationContext(), info);
            activity.refreshUserInfo();
        }
    }
}
