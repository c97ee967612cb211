/*
 * Handles the response to confirming a game's scores. On success it resets the stored invitation
 * count and current invited game in preferences, then decides whether to open the finish screen.
 * That screen opens only when the score fragment's response names a creator of type "C" and the
 * server reports non-registered players. The score activity finishes on every success, whether or
 * not the finish screen opened; failures leave it open with a toast.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;

import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.UpdateGameStatusResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class ScoreConfirmHandler extends ResponseCallback {

	final GameScoreActivity activity;
	
	ScoreConfirmHandler(GameScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int errno, String msg) {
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
	public void onSuccess(int statusCode, Object response) {
		
		UpdateGameStatusResponse result = (UpdateGameStatusResponse) response;
		if (result.error_code > 0) {
			ToastUtils.show(activity.getApplicationContext(), "记分确定成功");
			
			PrefsHelper.putInt(activity.getApplicationContext(), "invitation_num", 0);
			PrefsHelper.putString(activity.getApplicationContext(), "invita_current_game", "");
			
			// Have_non_registered，如果返回1的话，表示有非注册用户
			boolean isCreator = false;
			
			// Each link in the chain is null-checked, so a fragment or response that has not
			// loaded yet counts as not being the creator.
			if (activity.scoreFragment != null && activity.scoreFragment.response != null
					&& activity.scoreFragment.response.creator_info != null
					&& "C".equals(activity.scoreFragment.response.creator_info.creator_type)) {
				isCreator = true;
			}
			
			// 只有创建者才弹出非会员的处理页面
			if (isCreator && result.have_non_registered == 1) {
				// 跳转到结束界面
				Intent intent = new Intent(activity, GameScoreFinishActivity.class);
				intent.putExtra("gameid", activity.gameId);
				activity.startActivity(intent);
			}
			
			activity.finish();
			
		} else {
			ToastUtils.show(activity.getApplicationContext(), result.error_descr);
		}
	}

}
