/*
 * Request for caddie/save_player_info/, carrying a player's id, mobile number and nickname
 * together with the game id.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

/**
 * 保存球员手机号码
 */
public class KeepMobileRequest extends BasicRequest {

    public String playerid;
    public String mobile;
    public String nickname;
    public String gameid;

    public KeepMobileRequest() {
        super("caddie/save_player_info/");
    }
}
