/*
 * Fills the balance screen from the reward reply; failures are ignored and leave the text as it
 * was.
 */
package com.solrenor.caddie.ui.wallet;

import android.view.View;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.GetCaddieRewardResponse;
import com.solrenor.caddie.util.NumberParser;

class AccountRewardHandler extends ResponseCallback {

	final AccountBalanceActivity activity;
	
	AccountRewardHandler(AccountBalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, String content) {}

	@Override
	public void onSuccess(int statusCode, Object content) {
		GetCaddieRewardResponse rewardInfo = (GetCaddieRewardResponse) content;
		if (rewardInfo.error_code > 0) {
			// Amounts are parsed as doubles and then cast to int, dropping the fraction: "12.7"
			// shows as " 12.00".
			int money = (int) NumberParser
					.parseDouble(rewardInfo.money_reward_added);
			activity.balanceText.setText(" " + money + ".00");
			
			int blockedMoney = (int) NumberParser
					.parseDouble(rewardInfo.freezemoney);
			// Zero or negative frozen funds hide the line; a positive value such as 30 shows 冻结资金
			// 30.00.
			if (blockedMoney <= 0) {
				activity.blockedMoneyText.setVisibility(View.GONE);
			} else {
				activity.blockedMoneyText.setVisibility(View.VISIBLE);
				String text = "冻结资金 " + blockedMoney + ".00";
				activity.blockedMoneyText.setText(text);
			}
		}
	}
}
