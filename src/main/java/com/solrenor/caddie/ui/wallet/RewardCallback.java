/*
 * Handles the reward lookup response by putting the maximum withdrawable amount into the hint of
 * the activity's amount input. A failure is ignored and leaves the hint unchanged.
 */
package com.solrenor.caddie.ui.wallet;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.NumberParser;
import com.solrenor.caddie.response.GetCaddieRewardResponse;

class RewardCallback extends ResponseCallback {
    final WithDrawActivity activity;

    RewardCallback(WithDrawActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, String content) {
    }

    public void onSuccess(int statusCode, Object data) {
        GetCaddieRewardResponse response = (GetCaddieRewardResponse) data;
        // Only a positive error_code counts as success here, so any other code leaves the hint
        // alone.
        if (response.error_code > 0) {
            // The amount is the added reward minus the frozen money, truncated to an int. For
            // example, parsed values of 350.7 and 100 give 250, which is then capped at 200, so
            // the hint ends with 200.00.
            int maxAmount = (int) (NumberParser.parseDouble(response.money_reward_added) - NumberParser.parseDouble(response.freezemoney));
            StringBuilder hint = new StringBuilder("本次最多可提取");
            if (maxAmount > 200) {
                maxAmount = 200;
            }
            activity.moneyInput.setHint(hint.append(maxAmount).append(".00").toString());
        }
    }
}
