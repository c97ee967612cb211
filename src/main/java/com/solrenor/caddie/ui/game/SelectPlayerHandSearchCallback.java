/*
 * Handles the player search from SelectPlayerHandActivity, with a spinner covering the request. If
 * the search finds a registered player, the first match opens in PlayerDetailActivity. Otherwise
 * the typed nickname and mobile go back to the caller as a new PlayerBean.
 */
package com.solrenor.caddie.ui.game;

import android.app.Activity;
import android.content.Intent;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.bean.PlayerBean;
import com.solrenor.caddie.response.SearchPlayerResponse;
import com.solrenor.caddie.ui.user.PlayerDetailActivity;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class SelectPlayerHandSearchCallback extends ResponseCallback {
    final SelectPlayerHandActivity activity;
    private final String nickname;
    private final String mobile;

    SelectPlayerHandSearchCallback(SelectPlayerHandActivity activity, String nickname,
            String mobile) {
        this.activity = activity;
        this.nickname = nickname;
        this.mobile = mobile;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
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
    public void onSuccess(int statusCode, Object data) {
        SearchPlayerResponse response = (SearchPlayerResponse) data;
        if (response.error_code > 0) {
            // Only the first match is shown, even when several come back. The detail screen's
            // reply arrives in the activity's onActivityResult with request code 256.
            if (response.vs != null && response.vs.size() > 0) {
                Intent intent = new Intent(activity, PlayerDetailActivity.class);
                intent.putExtra("friendBean", response.vs.get(0));
                intent.putExtra("isshowadd", true);
                activity.startActivityForResult(intent, 256);
            } else {
                // With no match, the player is returned as a PlayerBean that carries only the
                // nickname and mobile, under result with RESULT_OK.
                PlayerBean bean = new PlayerBean();
                bean.nickname = nickname;
                bean.mobile = mobile;
                Intent intent = new Intent();
                intent.putExtra("result", bean);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), response.error_descr);
        }
    }

}
