/*
 * Request for caddie/caddie_confirm_record_score/, identifying the game and the group by their id
 * strings.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 确定记分
 */
public class AffirmRecordScoreRequest extends BasicRequest {

    public String groupid;
    public String gameid;

    public AffirmRecordScoreRequest() {
        super("caddie/caddie_confirm_record_score/");
    }
}
