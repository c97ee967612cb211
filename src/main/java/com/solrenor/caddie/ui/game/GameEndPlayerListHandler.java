/*
 * Loads the end-of-game player list into the finish activity. The response is stored in the
 * activity's endPlayers field before its code is checked, so the field is replaced even when the
 * server reports an error, and renderPlayers runs only on a positive error_code.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.GameEndPlayerListResponse;
import com.solrenor.caddie.util.ToastUtils;

class GameEndPlayerListHandler extends ResponseCallback {
	
	final GameScoreFinishActivity activity;
	
	GameEndPlayerListHandler(GameScoreFinishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int errno, String msg) {
		ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
	}

	@Override
	public void onSuccess(int statusCode, Object response) {

		activity.endPlayers = (GameEndPlayerListResponse) response;
		
		if (activity.endPlayers.error_code > 0) {
			activity.renderPlayers();
		} else {
			ToastUtils.show(activity.getApplicationContext(), activity.endPlayers.error_descr);
		}
	}

}
