/*
 * Request for caddie/caddies_money_reward_rank/, with no fields of its own.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 现金奖励积分榜
 */
public class MoneyRewardRankRequest extends BasicRequest {

    public MoneyRewardRankRequest() {
        super("caddie/caddies_money_reward_rank/");
    }
}
