/*
 * Reward reply over BasicResponse; all three amounts are kept as strings, not numbers.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;

public class GetCaddieRewardResponse extends BasicResponse {

    public String credit_reward_added;
    public String money_reward_added;
    public String freezemoney;
}
