/*
 * Writes the points figure into the points screen on a positive error_code; the value is shown as
 * sent, with no parsing, and failures are ignored.
 */
package com.solrenor.caddie.ui.wallet;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.GetCaddieRewardResponse;

class IntegralRewardHandler extends ResponseCallback {

	final IntegralActivity activity;
	
	IntegralRewardHandler(IntegralActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, String content) {}

	@Override
	public void onSuccess(int statusCode, Object content) {
		GetCaddieRewardResponse rewardInfo = (GetCaddieRewardResponse) content;
		if (rewardInfo.error_code > 0) {
			activity.pointsText.setText(rewardInfo.credit_reward_added);
		}
	}
}
