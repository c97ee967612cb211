/*
 * Turns a pick in the gender dialog into a UserModifyRequest whose gender is the picked index as
 * text. The request goes through the activity's mGolfApi with a GenderUpdateCallback that keeps
 * the same index.
 */
package com.solrenor.caddie.ui.user;

import android.content.DialogInterface;

import com.solrenor.caddie.request.UserModifyRequest;

class GenderDialogListener implements DialogInterface.OnClickListener {
        final PersonCenterActivity activity;

        GenderDialogListener(PersonCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Negative which values are dialog buttons, not list items, so only a list pick sends
            // a request. The dialog is dismissed either way.
            if (which >= 0) {
                UserModifyRequest request = new UserModifyRequest();
                request.gender = which + "";
                activity.mGolfApi.sendRequest(request, new GenderUpdateCallback(this, which));
            }
            dialog.dismiss();
        }
    }
