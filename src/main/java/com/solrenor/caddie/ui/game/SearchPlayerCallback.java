/*
 * Handles the player search sent when the user saves a score by mobile number, with a spinner
 * covering the request. If the number matches a registered player, a MessageDialog asks whether to
 * save the score to that user, with its buttons wired to KeepMobileClickListener and
 * SaveDialogCancelListener. Otherwise the activity finishes at once.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.SearchPlayerResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;
import com.solrenor.caddie.widget.MessageDialog;

class SearchPlayerCallback extends ResponseCallback {
    final SearchPlayerClickListener listener;
    private final String mobile;
    private final String nickname;

    SearchPlayerCallback(SearchPlayerClickListener listener, String mobile, String nickname) {
        this.listener = listener;
        this.mobile = mobile;
        this.nickname = nickname;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        ToastUtils.show(listener.activity.getApplicationContext(), R.string.request_net_err);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ProgressHelper.dismissProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        ProgressHelper.showProgress(listener.activity);
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        SearchPlayerResponse response = (SearchPlayerResponse) data;
        if (response.error_code > 0) {
            // Any match opens the dialog, and the mobile and nickname given to this callback are
            // carried on to the save request. With no match nothing more is sent, and the screen
            // closes with a success toast.
            if (response.vs != null && response.vs.size() > 0) {
                final MessageDialog messageDialog = new MessageDialog(listener.activity);
                messageDialog.setTitle("提示");
                messageDialog.setMessage("该手机号已注册“高尔夫江湖”,您确定将本场成绩保存至该手机用户上吗？");
                messageDialog.setPositiveButton("保存", new KeepMobileClickListener(this, mobile, nickname, messageDialog));
                messageDialog.setNegativeButton("放弃", new SaveDialogCancelListener(this, messageDialog));
                messageDialog.show();
            } else {
                ToastUtils.show(listener.activity.getApplicationContext(), "保存成功");
                listener.activity.finish();
            }
        } else {
            ToastUtils.show(listener.activity.getApplicationContext(), response.error_descr);
        }
    }
}
