/*
 * Two ArrayLists of EndGamePlayerInfo over BasicResponse, one for players and one for
 * caddie_register_users, both null until set.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.EndGamePlayerInfo;

import java.util.ArrayList;

public class GameEndPlayerListResponse extends BasicResponse {

	public ArrayList<EndGamePlayerInfo> players_info_list;
	public ArrayList<EndGamePlayerInfo> caddie_register_users_info_list;
}
