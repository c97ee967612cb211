/*
 * Fetches the game's detail for the groups screen, with a progress dialog shown for the whole
 * request. The response becomes the activity's gameDetail, which group start clicks read later,
 * and renderGroups draws it only when error_code is positive. Otherwise the server's description
 * or the network error string is toasted.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.GameDetailResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class GameGroupsDetailHandler extends ResponseCallback {
	
	final GameGroupsActivity activity;

	GameGroupsDetailHandler(GameGroupsActivity activity) {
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
		activity.gameDetail = (GameDetailResponse) response;
		if (activity.gameDetail.error_code > 0) {
			// 渲染分组信息
			activity.renderGroups();
		} else {
			ToastUtils.show(activity.getApplicationContext(), activity.gameDetail.error_descr);
		}
	}

}
