/*
 * Request for caddie/caddie_update_game_status/, carrying the group id, the game id and an int
 * key.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 比赛暂停 恢复  发球
 */
public class UpdateGameStatusRequest extends BasicRequest {

    public String groupid;
    public String gameid;

    public int key;


    public UpdateGameStatusRequest() {
        super("caddie/caddie_update_game_status/");
    }
}
