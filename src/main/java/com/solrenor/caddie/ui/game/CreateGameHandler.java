/*
 * Handles the create-game request sent from the tee selection screen, with a progress dialog shown
 * for the whole request. On a positive error_code it closes every CreateGameActivity through the
 * activity stack, opens the score screen with the returned game and group ids, and finishes
 * itself. Otherwise it toasts the server's description, or the network error string if the request
 * itself failed.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;

import com.solrenor.caddie.ActivityStack;
import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.CreateGameResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class CreateGameHandler extends ResponseCallback {

	final SelectTlandActivity activity;
	
	CreateGameHandler(SelectTlandActivity activity) {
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

		CreateGameResponse result = (CreateGameResponse) response;
		if (result.error_code > 0) {
			// Creation screens are closed before the score screen starts, and this activity
			// finishes right after launching it.
			ActivityStack.getInstance().finishAllOf(CreateGameActivity.class);
			
			Intent scoreIntent = new Intent(activity, GameScoreActivity.class);
			scoreIntent.putExtra("gameid", result.gameid);
			scoreIntent.putExtra("groupid", result.groupid);
			
			activity.startActivity(scoreIntent);
			activity.finish();
		} else {
			ToastUtils.show(activity.getApplicationContext(), result.error_descr);
		}
	}

}
