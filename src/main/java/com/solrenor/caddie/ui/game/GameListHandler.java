/*
 * Handles one page of the recorded games list for the activity. Page 1 clears gameList before the
 * new games are appended, while later pages only append. The footer then separates three cases: no
 * games at all, a short final page, or a full page. showLoading decides whether a progress dialog
 * and a network error toast appear, and the list's refresh is completed on every finish.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.RecordGameListResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class GameListHandler extends ResponseCallback {

	final GameListActivity activity;
	private final boolean showLoading;
	
	GameListHandler(GameListActivity activity, boolean showLoading) {
		this.activity = activity;
		this.showLoading = showLoading;
	}
	
	@Override
	public void onFailure(int errno, String msg) {
		if (showLoading) {
			ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
		}
		activity.listView.setFooterText("");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// dismissProgress runs even when showLoading was false and no dialog was shown.
		ProgressHelper.dismissProgress();
		activity.listView.refreshComplete();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (showLoading) {
			ProgressHelper.showProgress(activity);
		}
	}

	@Override
	public void onSuccess(int statusCode, Object response) {
		
		RecordGameListResponse result = (RecordGameListResponse) response;
		// A positive code with a null games list falls to the error branch as well.
		if (result.error_code > 0 && result.games != null) {
			
			if (activity.pageIndex == 1) {
				activity.gameList.clear();
			}
			
			activity.gameList.addAll(result.games);
			activity.listAdapter.notifyDataSetChanged();
			
			if (activity.pageIndex == 1 && result.games.size() == 0) {
				activity.listView.setFooterText("您还没有记录的比赛");
			} else if (result.games.size() < activity.pageSize) {
				activity.listView.setFooterText("");
			} else {
				activity.listView.resetFooter();
			}
			
		} else {
			ToastUtils.show(activity.getApplicationContext(), result.error_descr);
			activity.listView.setFooterText("");
		}
	}

}
