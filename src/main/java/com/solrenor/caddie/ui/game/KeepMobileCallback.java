/*
 * Handles the response to saving this game's score to a registered player's mobile number. It
 * holds no activity reference of its own: every UI call reaches SelectPlayerHandActivity through
 * owner.callback.listener.activity, so KeepMobileClickListener, SearchPlayerCallback and
 * SearchPlayerClickListener must all keep those fields. The spinner runs from onStart to onFinish.
 */
package com.solrenor.caddie.ui.game;

import android.app.Activity;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;
import com.solrenor.caddie.widget.MessageDialog;

class KeepMobileCallback extends ResponseCallback {
    final KeepMobileClickListener owner;
    private final MessageDialog dialog;

    KeepMobileCallback(KeepMobileClickListener owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        ToastUtils.show(owner.callback.listener.activity.getApplicationContext(),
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
        ProgressHelper.showProgress(owner.callback.listener.activity);
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        BasicResponse response = (BasicResponse) data;
        // Only on success is the confirm dialog dismissed and the activity finished with
        // RESULT_OK. On an error response the dialog stays open, so the user can press save again
        // or cancel.
        if (response.error_code > 0) {
            ToastUtils.show(owner.callback.listener.activity.getApplicationContext(), "保存成功");
            dialog.dismiss();
            owner.callback.listener.activity.setResult(Activity.RESULT_OK);
            owner.callback.listener.activity.finish();
        } else {
            ToastUtils.show(owner.callback.listener.activity.getApplicationContext(),
                    response.error_descr);
        }
    }

}
