/*
 * Request for caddie/caddies_develop_user_rank/, with no fields of its own.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 开发球员积分榜
 */
public class DevelopPlayerRankRequest extends BasicRequest {

    public DevelopPlayerRankRequest() {
        super("caddie/caddies_develop_user_rank/");
    }
}
