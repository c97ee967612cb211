/*
 * Combines a list of GameListItemBean with one CurrentGameBean over BasicResponse; either may be
 * null when unset.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.CurrentGameBean;
import com.solrenor.caddie.bean.GameListItemBean;

import java.util.ArrayList;

public class RecordGameListResponse extends BasicResponse {

	public ArrayList<GameListItemBean> games;
	public CurrentGameBean caddie_recording_score_game;
}
