/*
 * Request for caddie/get_game_score/, carrying the group id and the game id.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 获取比赛成绩
 */
public class GameScoreRequest extends BasicRequest {


    public String groupid;
    public String gameid;

    public GameScoreRequest() {
        super("caddie/get_game_score/");
    }
}
