/*
 * Request for caddie/get_game_end_player_info_list/, carrying the id of one game.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class GameEndPlayerListRequest extends BasicRequest {

    public String gameid;

    public GameEndPlayerListRequest() {
        super("caddie/get_game_end_player_info_list/");
    }
}
