package com.solrenor.caddie.ui.wallet;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.NumberParser;
import com.solrenor.caddie.response.GetCaddieRewardResponse;

/**
 * Shows the most this user can withdraw as the amount field's hint; failures leave the hint as it
 * is.
 */
class RewardCallback extends ResponseCallback {
    final WithDrawActivity activity;

    RewardCallback(WithDrawActivity paramWithDrawActivity) {
        this.activity = paramWithDrawActivity;
    }

    public void onFailure(int paramInt, String paramString) {
    }

    public void onSuccess(int paramInt, Object paramObject) {
        GetCaddieRewardResponse response = (GetCaddieRewardResponse) paramObject;
        if (response.error_code > 0) {
            // Withdrawable amount is added reward minus frozen money, truncated: 350.75 - 100.5 =
            // 250.25 gives 250, then capped at 200.
            int i = (int) (NumberParser.parseDouble(response.money_reward_added) - NumberParser.parseDouble(response.freezemoney));
            StringBuilder localStringBuilder = new StringBuilder("本次最多可提取");
            if (i > 200) {
                i = 200;
            }
            activity.moneyInput.setHint(localStringBuilder.append(i).append(".00").toString());
        }
    }
}
