/*
 * Request for caddie/caddies_finished_record_score_total_rank/, with no fields of its own.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 记分赛场排行榜
 */
public class RecordGameRankRequest extends BasicRequest {

    public RecordGameRankRequest() {
        super("caddie/caddies_finished_record_score_total_rank/");
    }
}
