/*
 * POST request to caddie/share_score/, carrying an int type and the game id.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 分享成绩
 */
public class ShareScoreRequest extends BasicRequest {

    public int type;

    public String gameid;

    public ShareScoreRequest() {
        super("caddie/share_score/", "POST");
    }
}
