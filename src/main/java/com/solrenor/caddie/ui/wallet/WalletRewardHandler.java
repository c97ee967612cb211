/*
 * Saves the reward reply on the wallet activity and, on a positive error_code, shows the money and
 * credit fields as sent; failures are ignored.
 */
package com.solrenor.caddie.ui.wallet;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.GetCaddieRewardResponse;

class WalletRewardHandler extends ResponseCallback {

	final MyWalletActivity activity;
	
	WalletRewardHandler(MyWalletActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, String content) {}

	@Override
	public void onSuccess(int statusCode, Object content) {
		// rewardInfo is replaced even when the reply reports an error.
		activity.rewardInfo = (GetCaddieRewardResponse) content;
		if (activity.rewardInfo.error_code > 0) {
			activity.accountBalanceValue
					.setText(activity.rewardInfo.money_reward_added);
			activity.integralValue
					.setText(activity.rewardInfo.credit_reward_added);
		}
	}
}
