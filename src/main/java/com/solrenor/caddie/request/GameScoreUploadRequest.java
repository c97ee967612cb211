/*
 * POST request to caddie/batch_update_score/, carrying retrieve and score as plain strings.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 上次成绩到服务器
 */
public class GameScoreUploadRequest extends BasicRequest {
    public String retrieve;
    public String score;

    public GameScoreUploadRequest() {
        super("caddie/batch_update_score/", "POST");
    }
}
