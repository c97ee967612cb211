/*
 * Request for the caddie/accept_game_request/ path, carrying the game id, the group id and an
 * integer key.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class AcceptGameRequest extends BasicRequest {
    public String gameid;
    public String groupid;
    public int key;

    public AcceptGameRequest() {
        super("caddie/accept_game_request/");
    }
}
