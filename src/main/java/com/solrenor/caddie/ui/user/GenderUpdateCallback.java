/*
 * Saves a gender change locally once the server accepts it. The callback holds the index picked in
 * the dialog and reaches PersonCenterActivity through its GenderDialogListener. On a positive
 * error_code it writes that index into the cached PersonalInfo, saves it and refreshes the screen.
 * Otherwise it toasts error_descr, and a transport failure toasts the network-error string.
 */
package com.solrenor.caddie.ui.user;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.util.ToastUtils;

class GenderUpdateCallback extends ResponseCallback {
        final GenderDialogListener dialogListener;
        /**
         * The dialog item index; for example, item 1 is stored as the int 1, while the request
         * sent it as the string "1".
         */
        private final int gender;

        GenderUpdateCallback(GenderDialogListener dialogListener, int gender) {
            this.dialogListener = dialogListener;
            this.gender = gender;
        }

        @Override
        public void onFailure(int code, String error) {
            ToastUtils.show(dialogListener.activity.getApplicationContext(), R.string.request_net_err);
        }

        @Override
        public void onSuccess(int code, Object obj) {
            BasicResponse result = (BasicResponse) obj;
            if (result.error_code > 0) {

                PersonalInfo info = UserSession.getProfile(dialogListener.activity.getApplicationContext());
                info.gender = gender;
                UserSession.saveProfile(dialogListener.activity.getApplicationContext(), info);
                dialogListener.activity.refreshUserInfo();
            } else {
                ToastUtils.show(dialogListener.activity.getApplicationContext(), result.error_descr);
            }
        }
    }
