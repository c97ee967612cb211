/*
 * Request for caddie/get_game_info/, carrying the gameid string.
 */
package com.solrenor.caddie.request;

import com.solrenor.caddie.api.BasicRequest;

public class GameDetailResquest extends BasicRequest{
	
	public String gameid;
	
	public GameDetailResquest() {
		super("caddie/get_game_info/");
	}

}
