/*
 * POST request to caddie/game_court_update/, carrying a game id and a court_info string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class CourtUpdateRequest extends BasicRequest {

    public String gameid;
    public String court_info;

    public CourtUpdateRequest() {
        super("caddie/game_court_update/", "POST");
    }
}
