/*
 * Handles the player search from SelectPlayerActivity and routes by the number of matches: one
 * opens that player's details, several open a full result list, and none shows a toast. Unlike the
 * other callbacks here, it shows no spinner.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.SearchPlayerResponse;
import com.solrenor.caddie.ui.user.PlayerDetailActivity;
import com.solrenor.caddie.ui.user.PlayerListActivity;
import com.solrenor.caddie.util.ToastUtils;

class SelectPlayerSearchCallback extends ResponseCallback {
    final SelectPlayerActivity activity;

    SelectPlayerSearchCallback(SelectPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        SearchPlayerResponse response = (SearchPlayerResponse) data;
        if (response.error_code > 0) {
            if (response.vs != null && response.vs.size() > 0) {
                // Both screens are started with request code 256, so the activity receives their
                // results on the same path.
                if (response.vs.size() == 1) {
                    Intent intent = new Intent(activity, PlayerDetailActivity.class);
                    intent.putExtra("friendBean", response.vs.get(0));
                    intent.putExtra("isshowadd", true);
                    activity.startActivityForResult(intent, 256);
                } else {
                    Intent intent = new Intent(activity, PlayerListActivity.class);
                    // The key is read from the search box when the response arrives, so
                    // PlayerListActivity searches whatever text is there at that moment.
                    intent.putExtra("search_key", activity.searchEdit.getText().toString());
                    activity.startActivityForResult(intent, 256);
                }
            } else {
                ToastUtils.show(activity.getApplicationContext(), "没有搜索结果");
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), response.error_descr);
        }
    }

}
