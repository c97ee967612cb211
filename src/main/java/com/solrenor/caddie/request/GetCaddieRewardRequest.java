/*
 * Request for caddie/get_caddie_reward/, with no fields of its own.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 获取球童奖励信息
 */
public class GetCaddieRewardRequest extends BasicRequest {

    public GetCaddieRewardRequest() {
        super("caddie/get_caddie_reward/");
    }
}
