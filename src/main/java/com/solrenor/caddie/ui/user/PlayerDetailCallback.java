/*
 * Loads one player's details into PlayerDetailActivity. The content view stays invisible, with a
 * progress dialog up, from onStart until a successful reply. On a positive error_code the response
 * is copied into the activity's PlayerBean, created first if absent, then bound to the views and
 * revealed. A transport or server failure toasts and keeps the content hidden.
 */
package com.solrenor.caddie.ui.user;

import android.view.View;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.bean.PlayerBean;
import com.solrenor.caddie.response.PlayerInfoResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class PlayerDetailCallback extends ResponseCallback {
        final PlayerDetailActivity activity;

        PlayerDetailCallback(PlayerDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(int code, String error) {
            ToastUtils.show(activity.getApplicationContext(),
                    R.string.request_net_err);
            activity.contentView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ProgressHelper.dismissProgress();
        }

        @Override
        public void onStart() {
            super.onStart();
            // Hidden before the request so empty or stale fields are not visible while loading.
            activity.contentView.setVisibility(View.INVISIBLE);
            ProgressHelper.showProgress(activity);
        }

        @Override
        public void onSuccess(int code, Object obj) {
            PlayerInfoResponse result = (PlayerInfoResponse) obj;
            if (result.error_code > 0) {
                if (activity.player == null) {
                    activity.player = new PlayerBean();
                }
                // copy receives the current bean and its return value replaces activity.player;
                // the null check above ensures copy always gets a non-null target.
                activity.player = result.copy(activity.player);
                activity.bindPlayer();
                activity.contentView.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(activity.getApplicationContext(),
                        result.error_descr);
                activity.contentView.setVisibility(View.INVISIBLE);
            }
        }
    }
