/*
 * Request for caddie/caddie_start_game/, carrying the game id, the group id and an attender_tland
 * string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 启动比赛
 */
public class CaddieStartGameRequest extends BasicRequest {
    public String gameid;
    public String groupid;
    public String attender_tland;


    public CaddieStartGameRequest() {
        super("caddie/caddie_start_game/");
    }
}
