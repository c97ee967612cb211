/*
 * Syncs the locally stored current game with the server. A successful response writes the game as
 * JSON under "invita_current_game", or an empty string when the server reports no game, and
 * HomeActivity then refreshes its current-game button.
 */
package com.solrenor.caddie.ui;

import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.CaddieRecordingGameResponse;

class HomeRecordingGameCallback extends ResponseCallback {
	final HomeActivity activity;
	
	HomeRecordingGameCallback(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, String content) {
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		CaddieRecordingGameResponse response = (CaddieRecordingGameResponse) data;
		
		// With a non-positive error_code the stored value is left unchanged, but the button is
		// still refreshed below. A network failure skips the refresh entirely.
		if (response.error_code > 0) {

			if (response.caddie_recording_score_game != null) {
				PrefsHelper.putString(activity.getApplicationContext(),
						"invita_current_game", JsonUtils.toJson(response.caddie_recording_score_game));
			} else {
				PrefsHelper.putString(activity.getApplicationContext(),
						"invita_current_game", "");
			}
		}
		activity.refreshCurrentGameButton();
	}
}
