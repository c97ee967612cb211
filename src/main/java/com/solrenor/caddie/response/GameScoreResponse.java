/*
 * Score reply over BasicResponse, declared Serializable, grouping game info, creator info, the
 * group list and two score lists (complex and detail) with int status fields.
 */
package com.solrenor.caddie.response;

import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.bean.CreaterInfoBean;
import com.solrenor.caddie.bean.GameInfoBean;
import com.solrenor.caddie.bean.GroupInfo;
import com.solrenor.caddie.bean.ScoreComplexBean;
import com.solrenor.caddie.bean.ScoreDetailBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GameScoreResponse extends BasicResponse implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	public int caddie_score_status;
	public int court_num;
	public CreaterInfoBean creator_info;
	public GameInfoBean gameinfo;
	public int gamestate;
	public ArrayList<GroupInfo> groupinfo;
	public ArrayList<ScoreComplexBean> score_complex;
	public ArrayList<ScoreDetailBean> score_detail;
}
